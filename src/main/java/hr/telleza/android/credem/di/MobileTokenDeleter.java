/*
 * Deletes the old token in MobileTokenStore on subscription; if the store is not loaded, the
 * Completable fails with IllegalStateException.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * @see SchedulerProvider
 */
public final class MobileTokenDeleter implements SchedulerProvider {
    @Override
    public Completable deleteOldToken() {
        return Completable.fromAction(this::deleteOldTokenNow);
    }

    private void deleteOldTokenNow() {
        // Holding the class lock keeps the load state fixed between the check and the delete.
        synchronized (MobileTokenStore.class) {
            if (!MobileTokenStore.getInstance().isLoaded()) {
                throw new IllegalStateException("Old mobile token not loaded!");
            }

            MobileTokenStore.getInstance().deleteOld();
        }
    }
}
