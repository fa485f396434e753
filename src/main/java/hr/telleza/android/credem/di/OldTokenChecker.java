/*
 * Reports as a Single whether MobileTokenStore holds an old token. The query runs on subscription
 * under the store's class lock, which the other store operations here also take.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Implementacija za provjeru postojanja starog tokena na uređaju.
 *
 * @see OldTokenCheck
 */
public final class OldTokenChecker implements OldTokenCheck, IsActivatedUseCase {
    @Override
    public Single<Boolean> isOldTokenPresent() {
        return Single
                .fromCallable(() -> oldTokenExists());
    }

    private boolean oldTokenExists() {
        synchronized (MobileTokenStore.class) {
            return MobileTokenStore.getInstance().hasOld();
        }
    }

    @Override
    public Single<Boolean> execute() {
        return isOldTokenPresent();
    }
}
