package hr.telleza.android.credem.di;

public interface ClockObservable {
    /**
     * Stream of time events from the data repository.
     */
    Observable2<Object> observeTime();
}
