package hr.telleza.android.credem.di;

import io.reactivex.Single;

public final class ClockSkewChecker implements ClockSkewCheck, LoginStateUseCase {
    private final Clock timeSource;
    private final DataRepository clock;
    private final int maxSkewMillis;

    /**
     * Constructor
     *
     * @param maxSkewMillis How much time can pass between the backend time and the device time
     *                      before it is considered unacceptable
     */
    public ClockSkewChecker(Clock timeSource, DataRepository clock, int maxSkewMillis) {
        this.timeSource = timeSource;
        this.clock = clock;
        this.maxSkewMillis = maxSkewMillis;
    }

    @Override
    public Single<Boolean> isClockSkewed() {
        return Single.zip(Single.fromCallable(timeSource::currentTime), clock.getServerTime(), (localTime, remoteTime) -> exceedsSkew((long) localTime, (long) remoteTime));
    }

    /**
     * Only a local clock ahead counts. With maxSkewMillis 5000, local 10000 and remote 4000 give
     * 6000, so the clock is skewed. A clock exactly 5000 ahead is not, and a local clock behind
     * never is.
     */
    private boolean exceedsSkew(long localTime, long remoteTime) {
        long diff = localTime - remoteTime;
        return diff > maxSkewMillis;
    }

    @Override
    public Single<Boolean> execute() {
        return isClockSkewed();
    }
}
