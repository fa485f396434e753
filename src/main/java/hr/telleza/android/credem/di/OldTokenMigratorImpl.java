/*
 * Stores the given secret as key material in MobileTokenStore, but only when an old token exists;
 * otherwise the Completable fails with IllegalStateException. The whole sequence runs on
 * subscription under the store's class lock.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * @see PinValidationUseCase
 */
public final class OldTokenMigratorImpl implements PinValidationUseCase {
    @Override
    public Completable migrateOldToken(SecureCharHolder secret) {
        return Completable.fromAction(() -> migrateTokenNow(secret));
    }

    private void migrateTokenNow(SecureCharHolder secret) throws NoFixedTokenException {
        migrateToken(secret);
    }

    private void migrateToken(SecureCharHolder secret) throws NoFixedTokenException {
        synchronized (MobileTokenStore.class) {
            if (!MobileTokenStore.getInstance().hasOld()) {
                throw new IllegalStateException("Old token does not exist!");
            }

            // Any loaded state is dropped first, so store always runs against an unloaded store.
            if (MobileTokenStore.getInstance().isLoaded()) {
                MobileTokenStore.getInstance().unload();
            }

            MobileTokenStore.getInstance().store(KeyMaterial.valueOf(secret.toChars()));
        }
    }
}
