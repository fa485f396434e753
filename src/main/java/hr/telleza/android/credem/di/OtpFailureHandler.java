package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Releases the loaded token, so the user has to log in again: after a failed OTP check, on log
 * out and when the session has expired.
 *
 * @see NamedTokenUnloader
 */
public interface OtpFailureHandler {

    /**
     * One action serves all three cases; it completes once the token is released.
     */
    Completable handle();
}
