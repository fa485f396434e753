/*
 * Reports as a Single whether the injected SecureStore holds a stored value; isStored runs on
 * subscription, not at construction.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public final class FlagProvider implements GetMigrationStatusUseCase {
    private final SecureStore permissionSource;

    public FlagProvider(SecureStore permissionSource) {
        this.permissionSource = permissionSource;
    }

    @Override
    public Single<Boolean> isEnabled() {
        return Single.fromCallable(permissionSource::isStored);
    }
}
