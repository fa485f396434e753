/*
 * Reports whether the named token is present through TokenManager2.isPresent, deferred into a
 * Single; execute delegates to isTokenPresent.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * @see TokenPresenceCheck
 */
public final class TokenPresenceChecker implements TokenPresenceCheck, IsLoggedInUseCase {
    private final String tokenName;

    public TokenPresenceChecker(String tokenName) {
        this.tokenName = tokenName;
    }

    /**
     * Uses isPresent rather than hasToken, and a CryptoException becomes onError.
     */
    private Boolean isTokenPresentNow() throws CryptoException {
        return TokenManager2.isPresent(tokenName);
    }

    @Override
    public Single<Boolean> isTokenPresent() {
        return Single.fromCallable(() -> isTokenPresentNow());
    }

    @Override
    public Single<Boolean> execute() {
        return isTokenPresent();
    }
}
