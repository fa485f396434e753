package hr.telleza.android.credem.di;

public interface ClockSync {
    /**
     * Runs the repository's time sync.
     */
    Observable syncClock();
}
