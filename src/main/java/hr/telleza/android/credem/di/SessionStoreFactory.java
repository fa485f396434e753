/*
 * Supplies QrService instances that ServiceModule.newSessionStore builds from a DataRepository.
 * get and the instance provide forward the stored Provider to the static overload, which resolves
 * the repository and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<QrService> {
    private ServiceModule module;

    private Provider<DataRepository> dataRepositoryProvider;

    public SessionStoreFactory(ServiceModule module, Provider<DataRepository> dataRepositoryProvider) {
        this.module = module;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public QrService provide() {
        return provide(module, dataRepositoryProvider);
    }

    public static QrService provide(ServiceModule instance, Provider<DataRepository> dataRepositoryProvider) {
        // The DataRepository is fetched from its Provider on every call.
        return provide(instance, dataRepositoryProvider.get());
    }

    public static QrService provide(ServiceModule instance, DataRepository dataRepository) {
        QrService res = instance.newSessionStore(dataRepository);
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public QrService get() {
        return provide();
    }
}
