package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Implementations activate a named token with the given key as its secret.
 */
public interface TokenEnroller {
    /**
     * Asynchronously activates the token with the given key.
     *
     * @return an observable which will execute the enroll operation when
     * subscribed
     */
    Completable enroll(SecureCharHolder tokenKey);
}
