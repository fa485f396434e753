/*
 * Returns the serial of the named token, and first activates the token with the configured key
 * name and a built default key if it does not exist yet. The lookup runs on subscription through a
 * Single, and getTokenSerialNumber delegates to it.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Klasa čita postojeću vrijednost tokena ili stvara novi ako token ne postoji.
 * */
public final class ReadOrCreateTokenSource implements TokenSource, SerialSource {
    private static final SecureCharHolder defaultKey =
            KeyBuilder.create()
                    .scramble()
                    .shift()
                    .rotate()
                    .mask()
                    .build();

    private final String tokenName;
    private final String keyName;

    public ReadOrCreateTokenSource(String tokenName, String keyName) {
        this.tokenName = tokenName;
        this.keyName = keyName;
    }

    @Override
    public Single<String> fetchTokenValue() {
        return Single
                .fromCallable(this::readOrCreateToken);
    }

    private String readOrCreateToken() throws CryptoException {
        if (TokenManager2.hasToken(tokenName)) {
            String result = TokenManager2.getTokenDefault(tokenName)
                    .getTokenSerial();

            return result;
        }

        // When the token is absent, activation creates it, its serial is read, and the token is
        // then released; the existing-token branch returns without releasing.
        TokenManager2 token = TokenManager2
                .activate(tokenName,
                        SecureCharHolder.of(keyName),
                        defaultKey);

        String result = token
                .getTokenSerial();

        TokenManager2.getTokenDefault(tokenName)
                .releaseToken();

        return result;
    }

    @Override
    public Single<String> getTokenSerialNumber() {
        return fetchTokenValue();
    }
}
