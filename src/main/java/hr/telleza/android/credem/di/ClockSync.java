/*
 * Contract for a deferred action that synchronises the clock, returned as a Completable.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface ClockSync {
    Completable syncClock();
}
