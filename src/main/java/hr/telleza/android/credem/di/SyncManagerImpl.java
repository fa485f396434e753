/*
 * Links a token source to local storage. getToken passes through to the Repository, getTokenOnce
 * reads the token stored in FileCache, and saveToken writes one there. The read and the write are
 * deferred until the returned Single or Completable is subscribed, so nothing happens if the
 * result is discarded.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class SyncManagerImpl implements SyncManager {

    private final Repository tokenSource;
    private final FileCache tokenStore;

    public SyncManagerImpl(Repository tokenSource, FileCache tokenStore) {
        this.tokenSource = tokenSource;
        this.tokenStore = tokenStore;
    }

    @Override
    public Single<RegistrationToken> getToken() {
        return tokenSource.getToken();
    }

    @Override
    public Single<Optional<RegistrationToken>> getTokenOnce() {
        return Single.fromCallable(tokenStore::getRegistrationToken);
    }

    private void storeToken(RegistrationToken token) {
        tokenStore.saveRegistrationToken(token);
    }

    @Override
    public Completable saveToken(RegistrationToken token) {
        return Completable.fromAction(() -> storeToken(token));
    }
}
