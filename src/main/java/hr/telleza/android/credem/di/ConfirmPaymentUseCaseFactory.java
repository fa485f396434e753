/*
 * Supplies ConfirmPaymentUseCase instances that ServiceModule.newHttpTransport builds from a
 * ServiceConfig. get and the instance provide forward the stored Provider to the static overload,
 * which resolves the config and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfirmPaymentUseCaseFactory implements Factory<ConfirmPaymentUseCase> {
    private ServiceModule module;

    private Provider<ServiceConfig> serviceConfigProvider;

    public ConfirmPaymentUseCaseFactory(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
        this.module = module;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    public ConfirmPaymentUseCase provide() {
        return provide(module, serviceConfigProvider);
    }

    public static ConfirmPaymentUseCase provide(ServiceModule instance, Provider<ServiceConfig> serviceConfigProvider) {
        // The ServiceConfig Provider is queried on every call rather than once at construction.
        return provide(instance, serviceConfigProvider.get());
    }

    public static ConfirmPaymentUseCase provide(ServiceModule instance, ServiceConfig serviceConfig) {
        ConfirmPaymentUseCase res = instance.newHttpTransport(serviceConfig);
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfirmPaymentUseCase get() {
        return provide();
    }
}
