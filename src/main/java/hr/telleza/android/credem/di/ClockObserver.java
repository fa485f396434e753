/*
 * Exposes the time stream from the injected DataRepository through two interfaces, returning it
 * unchanged.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Observable;

public final class ClockObserver implements ClockObservable, QrService {
    private final DataRepository clock;

    public ClockObserver(DataRepository clock) {
        this.clock = clock;
    }

    @Override
    public Observable<Object> observeTime() {
        return clock.observeTime();
    }

    /**
     * The QrService entry point delegates to observeTime, so both interfaces share one stream.
     */
    @Override
    public Observable<Object> observe() {
        return observeTime();
    }
}
