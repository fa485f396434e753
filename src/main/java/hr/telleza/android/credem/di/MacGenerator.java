/*
 * Computes a MAC over the given data with the named token and a fixed key label, and emits it as a
 * string in a Single. The token must already be loaded; otherwise the Single fails with
 * IllegalStateException.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Ovo je rukovatelj koji poziva token biblioteku za izračun MAC-a.
 */

public final class MacGenerator implements MacProvider2 {
    private static final SecureCharHolder macKey =
            SecureCharHolder.of("MAC_APP");

    private final String tokenName;

    public MacGenerator(String tokenName) {
        this.tokenName = tokenName;
    }

    @Override
    public Single<String> fetchMac(SecureCharHolder data) {
        return Single
                .fromCallable(() -> macAsString(data));
    }

    private String macAsString(SecureCharHolder data) throws CryptoException {
        return computeMac(data);
    }

    private String computeMac(SecureCharHolder data) throws CryptoException {
        // Checks hasToken first, so an unloaded token yields an error message that names the
        // token.
        if (!TokenManager2.hasToken(tokenName)) {
            throw new IllegalStateException("Token with name " + tokenName + " is not ready.");
        }

        return TokenManager2.getTokenDefault(tokenName)
                .calculateMac(data, macKey).toString();
    }
}
