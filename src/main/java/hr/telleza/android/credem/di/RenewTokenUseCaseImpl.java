package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

public final class RenewTokenUseCaseImpl implements RenewTokenUseCase {

    private final CryptoProvider cryptoProvider;
    private final ServiceConfig config;

    public RenewTokenUseCaseImpl(CryptoProvider cryptoProvider, ServiceConfig config) {

        this.cryptoProvider = cryptoProvider;
        this.config = config;
    }


    @Override
    public bie<MigrationToken> renewToken() {

        // Steps run in order: load key material, derive the HMAC from it, then migrate with that
        // value; a failure in any step stops the later ones.
        return bie
                .b(this::loadOldToken)
                .c(this::computeHmac)
                .c(cryptoProvider::migrate);

    }


    /**
     * Reads under the TokenHolder class lock so the loaded check and the read see the same state.
     */
    private KeyMaterial loadOldToken() throws TokenLoadException {

        synchronized (TokenHolder.class) {

            if (TokenHolder.getInstance().isLoaded()) {

                return TokenHolder.getInstance().getKeyMaterial();

            } else {

                // A token that was never loaded is a usage error here, so this throws rather than
                // yielding an empty result.
                throw new IllegalStateException("Old token not loaded!");
            }
        }

    }


    /**
     * Takes the token component under the same class lock used when loading the key material.
     */
    private String computeHmac(final KeyMaterial keyMaterial) throws TokenCryptoException, CryptoException {

        String tokenComponent;

        synchronized (TokenHolder.class) {

            tokenComponent = TokenHolder.getInstance().getTokenComponent();
        }

        // The key bytes become a String using the platform default charset.
        return TokenManager2.calculateHmac(config, tokenComponent, new String(keyMaterial.getValue()));
    }



}
