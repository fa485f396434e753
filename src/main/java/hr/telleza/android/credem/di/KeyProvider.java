/*
 * Declares a single asynchronous source of a key as a SecureCharHolder.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface KeyProvider {

    Single<SecureCharHolder> getKey();

}
