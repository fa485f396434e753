/*
 * Contract for fetching a one-time password string asynchronously as a Single.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface OtpProvider2 {
    Single<String> fetchOtp();
}
