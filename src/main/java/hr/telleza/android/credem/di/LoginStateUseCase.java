package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * True when the session has expired: the last interaction is longer ago than allowed.
 *
 * @see ClockSkewChecker
 */
public interface LoginStateUseCase {

    /**
     * Emits true when expired, false while the session is still valid.
     */
    Single<Boolean> execute();
}
