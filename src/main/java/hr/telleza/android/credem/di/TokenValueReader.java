/*
 * Reads the serial of the named token through TokenManager2 when the Single is subscribed;
 * getTokenSerial and fetchToken return the same deferred lookup.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Klasa čita vrijednost postojećeg tokena.
 * */
public final class TokenValueReader implements TokenValueSource, TokenSerialSource {
    private final String tokenName;

    public TokenValueReader(String tokenName) {
        this.tokenName = tokenName;
    }

    @Override
    public Single<String> fetchToken() {

        return Single
                .fromCallable(this::readToken);
    }

    /**
     * Unlike the read-or-create source, nothing is activated here, and a CryptoException fails the
     * Single.
     */
    private String readToken() throws CryptoException {
        String result = TokenManager2.getTokenDefault(tokenName)
                .getTokenSerial();

        return result;
    }

    @Override
    public Single<String> getTokenSerial() {
        return fetchToken();
    }
}
