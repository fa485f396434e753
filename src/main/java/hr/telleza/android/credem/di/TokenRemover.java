/*
 * Contract for removing a token, deferred as a Completable.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface TokenRemover {
    Completable removeToken();
}
