package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Implementacija {@link TokenUnloader} koja uklanja token iz aplikacije ako postoji.
 *
 * Koristi {@link TokenManager2#hasToken(String)} za provjeru postojanja,
 * zatim token operacije {@link TokenManager2#releaseToken()}.
 *
 */
public final class NamedTokenUnloader implements TokenUnloader, OtpFailureHandler {
    private final String tokenName;

    public NamedTokenUnloader(String tokenName) {
        this.tokenName = tokenName;
    }

    @Override
    public Completable unloadToken() {
        return Completable.fromAction(this::unloadIfExists);
    }

    /**
     * Absence is not an error here, unlike NamedTokenRemover; an existing token is released, not
     * deleted.
     */
    private void unloadIfExists() throws CryptoException {
        boolean tokenExists = TokenManager2.hasToken(tokenName);
        if (tokenExists) {
            TokenManager2 token = TokenManager2.getTokenDefault(tokenName);
            token.releaseToken();
        }
    }

    @Override
    public Completable handle() {
        return unloadToken();
    }
}
