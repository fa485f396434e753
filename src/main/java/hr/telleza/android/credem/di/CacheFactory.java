/*
 * Supplies MigrateTokenUseCase instances from ServiceModule.newCache, which needs a ServiceConfig
 * and an AppEnvironment. The instance methods forward the two stored Providers to the static
 * overload, which resolves both and hands the values to the overload that builds the object and
 * rejects null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory implements Factory<MigrateTokenUseCase> {
    private ServiceModule module;

    private Provider<ServiceConfig> serviceConfigProvider;

    private Provider<AppEnvironment> environmentProvider;

    public CacheFactory(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider, Provider<AppEnvironment> environmentProvider) {
        this.module = module;
        this.serviceConfigProvider = serviceConfigProvider;
        this.environmentProvider = environmentProvider;
    }

    public MigrateTokenUseCase provide() {
        return provide(module, serviceConfigProvider, environmentProvider);
    }

    public static MigrateTokenUseCase provide(ServiceModule instance, Provider<ServiceConfig> serviceConfigProvider, Provider<AppEnvironment> environmentProvider) {
        // Java evaluates arguments left to right, so on every call the ServiceConfig Provider is
        // queried before the AppEnvironment Provider.
        return provide(instance, serviceConfigProvider.get(), environmentProvider.get());
    }

    public static MigrateTokenUseCase provide(ServiceModule instance, ServiceConfig serviceConfig, AppEnvironment appEnvironment) {
        MigrateTokenUseCase res = instance.newCache(serviceConfig, appEnvironment);
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MigrateTokenUseCase get() {
        return provide();
    }
}
