/*
 * Unloads the MobileTokenStore singleton on subscription, and does nothing when it is not loaded.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public final class MobileTokenCleanerImpl implements ErrorMapper {
    @Override
    public Completable clearMobileToken() {
        return Completable.fromAction(this::unloadIfLoaded);
    }

    private void unloadIfLoaded() {
        // The class lock makes the check and the unload one step for any code that shares that
        // lock.
        synchronized (MobileTokenStore.class) {
            if (MobileTokenStore.getInstance().isLoaded()) {
                MobileTokenStore.getInstance().unload();
            }
        }
    }
}
