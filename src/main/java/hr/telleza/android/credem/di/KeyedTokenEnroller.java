/*
 * Activates the named token through TokenManager2, using the configured key name and a
 * caller-supplied key. The call is deferred in a Completable, so activation runs on subscription
 * and a CryptoException surfaces as onError.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * @see TokenEnroller
 */
public final class KeyedTokenEnroller implements TokenEnroller, PinLoginUseCase {
    private final String tokenName;
    private final String keyName;

    public KeyedTokenEnroller(String tokenName, String keyName) {
        this.tokenName = tokenName;
        this.keyName = keyName;
    }

    @Override
    public Completable enroll(SecureCharHolder tokenKey) {
        return Completable.fromAction(() -> enrollNow(tokenKey));
    }

    private void enrollNow(SecureCharHolder tokenKey) throws CryptoException {
        enrollWithKey(tokenKey);
    }

    private void enrollWithKey(SecureCharHolder tokenKey) throws CryptoException {
        TokenManager2.activate(tokenName,
                SecureCharHolder.of(keyName),
                tokenKey);
    }

    @Override
    public Completable execute(SecureCharHolder pin) {
        // PinLoginUseCase passes the PIN straight through as the token key.
        return enroll(pin);
    }
}
