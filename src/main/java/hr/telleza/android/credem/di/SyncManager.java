package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The current push registration token and the one last synchronised with the token server.
 *
 * @see SyncManagerImpl
 */
public interface SyncManager {

    Single<RegistrationToken> getToken();

    Single<Optional<RegistrationToken>> getTokenOnce();

    Completable saveToken(RegistrationToken token);
}
