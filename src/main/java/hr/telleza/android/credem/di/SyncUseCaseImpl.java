/*
 * Fetches a RegistrationToken from the SyncManager, sends its value to the named token's
 * synchronize call, then saves the same token back through the SyncManager. The save runs only
 * after synchronize succeeds, and any error stops the chain.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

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
    public Completable sync() {

        return tokenStore.getToken()
                .flatMap(this::syncToken)
                .flatMapCompletable((Function<RegistrationToken, CompletableSource>) tokenStore::saveToken);
    }

    private SingleSource<RegistrationToken> syncToken(final RegistrationToken token) {

        // andThen emits the original token only after the upload completes, so the save step gets
        // exactly the token that was uploaded.
        return uploadAsync(token)
                .andThen(Single.just(token));
    }

    private Completable uploadAsync(final RegistrationToken token) {

        return Completable.fromAction(() -> uploadToken(token));
    }

    private void uploadToken(final RegistrationToken token) throws CryptoException {

        TokenManager2.getToken(tokenName).synchronize(token.value, cryptoProvider);
    }


}
