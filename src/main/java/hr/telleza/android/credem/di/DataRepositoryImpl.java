package hr.telleza.android.credem.di;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class DataRepositoryImpl implements DataRepository {

    private final LocalStore clock;
    private final FileCache fileCache;
    private final int sessionTimeoutMillis;

    /**
     * @param formatter            not used here
     * @param sessionTimeoutMillis how long the session lasts without an interaction
     */
    public DataRepositoryImpl(final LocalStore clock, final FileCache fileCache, final Formatter formatter,
                              final int sessionTimeoutMillis) {
        this.clock = clock;
        this.fileCache = fileCache;
        this.sessionTimeoutMillis = sessionTimeoutMillis;
    }

    @Override
    public void syncTime() {
        fileCache.saveLastInteractionTime(clock.currentTime());
    }

    @Override
    public Single<Long> getServerTime() {
        return Single.fromCallable(fileCache::getLastInteractionTime);
    }

    /**
     * Waits until the session would run out, then looks again: an interaction in the meantime
     * moves the end, and the wait starts over.
     */
    @Override
    public Observable<Object> observeTime() {
        // defer recomputes the wait on every repeat. Example: last interaction 1000, timeout
        // 300000, now 61000: remaining 240000, timer 240001 ms. The extra millisecond makes
        // remaining negative when it fires; an overdue session waits 1 ms.
        return Observable.defer(() -> Observable.timer(Math.max(0L, remainingMillis()) + 1L, TimeUnit.MILLISECONDS))
                .repeat()
                .filter(tick -> remainingMillis() < 0L)
                .take(1L)
                .cast(Object.class);
    }

    private long remainingMillis() {
        // Negative once the timeout has passed since the last interaction; exactly zero still
        // counts as inside the session.
        return fileCache.getLastInteractionTime() + sessionTimeoutMillis - clock.currentTime();
    }
}
