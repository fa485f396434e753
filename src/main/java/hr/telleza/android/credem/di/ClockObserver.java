package hr.telleza.android.credem.di;

public final class ClockObserver implements ClockObservable {
    private final DataRepository clock;

    public ClockObserver(DataRepository clock) {
        this.clock = clock;
    }

    @Override
    public Observable2<Object> observeTime() {
        // Passes the repository's time stream through unchanged.
        return clock.observeTime();
    }
}
