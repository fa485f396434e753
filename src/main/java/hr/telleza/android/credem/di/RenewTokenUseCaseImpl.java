/*
 * Builds a MigrationToken in three steps on subscription. It reads key material from
 * MobileTokenStore, computes an HMAC from the store's token component and that material with
 * TokenManager2, then passes the HMAC string to migrate. If any step fails, the Single ends with
 * that error and the later steps are skipped.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public final class RenewTokenUseCaseImpl implements RenewTokenUseCase {

    private final MigrationCodeSplitter cryptoProvider;
    private final ServiceConfig config;

    public RenewTokenUseCaseImpl(MigrationCodeSplitter cryptoProvider, ServiceConfig config) {

        this.cryptoProvider = cryptoProvider;
        this.config = config;
    }


    @Override
    public Single<MigrationToken> renewToken() {

        return Single
                .fromCallable(this::loadOldToken)
                .map(this::computeHmac)
                .map(cryptoProvider::migrate);

    }


    /**
     * Reads under the MobileTokenStore class lock so the loaded check and the read see the same state.
     */
    private KeyMaterial loadOldToken() throws TokenRequiredException {

        synchronized (MobileTokenStore.class) {

            if (MobileTokenStore.getInstance().isLoaded()) {

                return MobileTokenStore.getInstance().getKeyMaterial();

            } else {

                // If no key material is loaded, the chain ends with IllegalStateException before
                // any HMAC work.
                throw new IllegalStateException("Old token not loaded!");
            }
        }

    }


    private String computeHmac(final KeyMaterial keyMaterial) throws NoFixedTokenException, CryptoException {

        String tokenComponent;

        // Only the read of the component holds the class lock; the HMAC computation runs after the
        // lock is released.
        synchronized (MobileTokenStore.class) {

            tokenComponent = MobileTokenStore.getInstance().getTokenComponent();
        }

        // The key material's chars are turned into a String for the HMAC call.
        return TokenManager2.calculateHmac(config, tokenComponent, new String(keyMaterial.getValue()));
    }



}
