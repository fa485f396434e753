/*
 * Supplies GetMigrationStatusUseCase instances that ServiceModule.newRequestSigner builds from a
 * SecureStore. get and the instance provide forward the stored Provider to the static overload,
 * which resolves the store and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RequestSignerFactory implements Factory<GetMigrationStatusUseCase> {
    private ServiceModule module;

    private Provider<SecureStore> secureStoreProvider;

    public RequestSignerFactory(ServiceModule module, Provider<SecureStore> secureStoreProvider) {
        this.module = module;
        this.secureStoreProvider = secureStoreProvider;
    }

    public GetMigrationStatusUseCase provide() {
        return provide(module, secureStoreProvider);
    }

    public static GetMigrationStatusUseCase provide(ServiceModule instance, Provider<SecureStore> secureStoreProvider) {
        // The SecureStore is resolved from its Provider on each call.
        return provide(instance, secureStoreProvider.get());
    }

    public static GetMigrationStatusUseCase provide(ServiceModule instance, SecureStore secureStore) {
        GetMigrationStatusUseCase res = instance.newRequestSigner(secureStore);
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetMigrationStatusUseCase get() {
        return provide();
    }
}
