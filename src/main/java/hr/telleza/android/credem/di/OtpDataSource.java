package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * The one-time password the OTP screen shows.
 *
 * @see OtpGenerator2
 */
public interface OtpDataSource {

    /**
     * Emits the password as text, ready for the OTP screen to show.
     */
    Single<String> calculateOtp();
}
