package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Starts the inactivity period anew: after login and on every touch.
 *
 * @see ClockSyncer
 */
public interface PostLoginHandler {

    /**
     * Runs after login and on every touch, so it is called often.
     */
    Completable handle();
}
