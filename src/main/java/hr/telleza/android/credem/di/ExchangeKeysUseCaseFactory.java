/*
 * Supplies ExchangeKeysUseCase instances that ServiceModule.newRetryPolicy builds from a
 * ServiceConfig. get and the instance provide forward the stored Provider to the static overload,
 * which resolves it and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExchangeKeysUseCaseFactory implements Factory<ExchangeKeysUseCase> {
    private ServiceModule module;

    private Provider<ServiceConfig> serviceConfigProvider;

    public ExchangeKeysUseCaseFactory(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
        this.module = module;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    public ExchangeKeysUseCase provide() {
        return provide(module, serviceConfigProvider);
    }

    public static ExchangeKeysUseCase provide(ServiceModule instance, Provider<ServiceConfig> serviceConfigProvider) {
        // The config is resolved on every call, not held by this factory.
        return provide(instance, serviceConfigProvider.get());
    }

    public static ExchangeKeysUseCase provide(ServiceModule instance, ServiceConfig serviceConfig) {
        ExchangeKeysUseCase res = instance.newRetryPolicy(serviceConfig);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExchangeKeysUseCase get() {
        return provide();
    }
}
