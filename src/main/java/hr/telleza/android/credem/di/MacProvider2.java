/*
 * Contract for computing a MAC string for the given data asynchronously.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface MacProvider2 {
    Single<String> fetchMac(SecureCharHolder data);
}
