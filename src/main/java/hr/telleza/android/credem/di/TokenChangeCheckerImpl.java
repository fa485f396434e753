/*
 * Compares the saved registration token with the current one from the SyncManager and emits true
 * when they differ or when nothing was saved.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class TokenChangeCheckerImpl implements TokenChangeChecker {

    private final SyncManager tokenStore;


    public TokenChangeCheckerImpl(SyncManager tokenStore) {

        this.tokenStore = tokenStore;
    }

    @Override
    public Single<Boolean> hasChanged() {

        return tokenStore.getTokenOnce().flatMap(this::checkChanged);
    }

    private SingleSource<Boolean> checkChanged(Optional<RegistrationToken> savedToken) {

        // When no token was saved, the result is true and the current token is never fetched.
        return savedToken.isPresent()
                ? compareWithStored(savedToken.get())
                : Single.just(Boolean.valueOf(true));
    }

    private Single<Boolean> compareWithStored(RegistrationToken storedToken) {

        return tokenStore.getToken()
                .map(token -> isDifferent(storedToken, token));
    }

    private static Boolean isDifferent(final RegistrationToken storedToken, final RegistrationToken token) {

        // A null current token counts as changed; otherwise the result is the inverse of
        // RegistrationToken equality.
        return (token == null) || !token.equals(storedToken);
    }

}
