/*
 * Wraps the repository's syncTime call in a Completable, so nothing runs until subscription, and
 * handle delegates to the same action.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public final class ClockSyncer implements ClockSync, PostLoginHandler {
    private final DataRepository clock;

    public ClockSyncer(DataRepository clock) {
        this.clock = clock;
    }

    @Override
    public Completable syncClock() {
        // fromAction defers syncTime until subscribe time, and any exception it throws reaches
        // onError.
        return Completable.fromAction(clock::syncTime);
    }

    @Override
    public Completable handle() {
        return syncClock();
    }
}
