package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bhv;
import hr.telleza.android.credem.di.bhx;
import hr.telleza.android.credem.di.bie;
import hr.telleza.android.credem.di.bii;
import hr.telleza.android.credem.di.bjc;

/**
 * Uploads the current token, then saves it locally.
 */
public final class SyncUseCaseImpl implements SyncUseCase {

    private final SyncManager tokenStore;
    private final String tokenName;
    private final ServiceConfig cryptoProvider;


    public SyncUseCaseImpl(final SyncManager tokenStore, final String tokenName, final ServiceConfig provider) {

        this.tokenStore = tokenStore;
        this.tokenName = tokenName;
        this.cryptoProvider = provider;
    }


    @Override
    public bhv sync() {

        // The save step follows the upload, so a failed upload leaves the stored token unchanged.
        return tokenStore.getCurrentToken()
                .a(this::syncToken)
                .b((bjc<StoredToken, bhx>) tokenStore::saveToken);
    }

    private bii syncToken(final StoredToken token) {

        // After the upload completes, the same token is passed on for saving.
        return uploadAsync(token)
                .a(bie.a(token));
    }

    private bhv uploadAsync(final StoredToken token) {

        return bhv.a(() -> uploadToken(token));
    }

    private void uploadToken(final StoredToken token) throws CryptoException {

        // Makes no loaded check on the named token.
        TokenManager2.getToken(tokenName).synchronize(token.tokenData, cryptoProvider);
    }


}
