package hr.telleza.android.credem.di;

import io.reactivex.Observable;

public interface ClockObservable {
    /**
     * Stream of time events from the data repository.
     */
    Observable<Object> observeTime();
}
