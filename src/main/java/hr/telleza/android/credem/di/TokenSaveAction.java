/*
 * Saves the request's secret into the named token with the injected ServiceConfig through
 * secureToken. The work is deferred in a Completable, so it runs on subscription.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Ovo je rukovatelj koji sprema tajnu iz zahtjeva u token s danim imenom, uz danu konfiguraciju.
 * */

public final class TokenSaveAction implements PinUseCase {
    private final String tokenName;
    private final ServiceConfig tokenStore;

    public TokenSaveAction(String tokenName, ServiceConfig tokenStore) {
        this.tokenName = tokenName;
        this.tokenStore = tokenStore;
    }

    @Override
    public Completable execute(PinUseCase.PinRequest tokenRequest) {
        return Completable.fromAction(() -> runAction(tokenRequest));
    }

    private void runAction(PinUseCase.PinRequest tokenRequest) throws CryptoException {
        this.save(tokenRequest.secret, tokenStore);
    }

    private void save(SecureCharHolder secret, ServiceConfig config)
            throws CryptoException {
        // Looks up the token by name on every call, and a CryptoException from the lookup or from
        // secureToken fails the Completable.
        TokenManager2.getTokenDefault(tokenName)
                .secureToken(secret, config);
    }
}
