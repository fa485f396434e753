/*
 * Deletes the named token through TokenManager2 when the returned Completable is subscribed, and
 * handle delegates to removeToken. If hasToken reports the token absent, the Completable fails
 * with IllegalStateException naming the token. A CryptoException from deletion also reaches
 * onError.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Briše token s danim imenom; baca iznimku ako token nije učitan.
 * */
public final class NamedTokenRemover implements TokenRemover, DeleteTokenHandler {
    private final String tokenName;

    public NamedTokenRemover(String tokenName) {
        this.tokenName = tokenName;
    }

    @Override
    public Completable removeToken() {
        return Completable.fromAction(this::removeTokenNow);
    }

    private void removeTokenNow() throws CryptoException {
        if (!TokenManager2.hasToken(tokenName)) {
            throw new IllegalStateException(String.format("Token with name %s not loaded!", tokenName));
        }

        TokenManager2 token = TokenManager2.getTokenDefault(tokenName);
        token.deleteToken();
    }

    @Override
    public Completable handle() {
        return removeToken();
    }
}
