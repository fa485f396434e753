package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Provjerava je li lokalno vrijeme ispred vremena poslužitelja za više od maxSkewMillis.
 */
public interface ClockSkewCheck {
    /**
     * Only local time ahead of server time by more than the limit counts.
     */
    Single<Boolean> isClockSkewed();
}
