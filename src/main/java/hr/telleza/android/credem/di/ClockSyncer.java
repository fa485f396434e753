package hr.telleza.android.credem.di;

public final class ClockSyncer implements ClockSync {
    private final DataRepository clock;

    public ClockSyncer(DataRepository clock) {
        this.clock = clock;
    }

    @Override
    public Observable syncClock() {
        // The work is DataRepository.syncTime; this adds no retry or error handling.
        return Observable.a(clock::syncTime);
    }
}
