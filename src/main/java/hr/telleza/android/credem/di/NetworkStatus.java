/*
 * Checks, as a deferred Single, whether the internet can be reached.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface NetworkStatus {

    Single<Boolean> checkInternet();

}
