/*
 * Contract for reading an existing token value as a Single string.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface TokenValueSource {
    Single<String> fetchToken();
}
