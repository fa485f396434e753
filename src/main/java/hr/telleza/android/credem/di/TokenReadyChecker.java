package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Implementacija sučelja TokenReadyCheck koja provjerava je li token dostupan i spreman za upotrebu. Ova klasa koristi TokenManager2 za upit o stanju tokena, bez pristupa njegovom sadržaju.
 * */
public final class TokenReadyChecker implements TokenReadyCheck, SettingsService {
    private final String tokenName;

    public TokenReadyChecker(String tokenName) {
        this.tokenName = tokenName;
    }

    /**
     * Uses hasToken, the same check that MacGenerator and NamedTokenRemover require before use.
     */
    private Boolean isTokenReadyNow() {
        return TokenManager2.hasToken(tokenName);
    }

    @Override
    public Single<Boolean> isTokenReady() {
        return Single.fromCallable(() -> isTokenReadyNow());
    }

    @Override
    public Single<Boolean> isEnabled() {
        return isTokenReady();
    }
}
