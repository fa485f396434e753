package hr.telleza.android.credem.di;

import io.reactivex.Observable;

/**
 * Emits when the session expires while the main screen is open.
 *
 * @see ClockObserver
 */
public interface QrService {

    Observable<Object> observe();
}
