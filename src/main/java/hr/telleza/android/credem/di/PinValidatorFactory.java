/*
 * Supplies LoginStateUseCase instances from ServiceModule.newPinValidator, which takes a Clock and
 * a DataRepository. get and the instance provide forward both Providers to the static overload,
 * which resolves them and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PinValidatorFactory implements Factory<LoginStateUseCase> {
    private ServiceModule module;

    private Provider<Clock> clockProvider;

    private Provider<DataRepository> dataRepositoryProvider;

    public PinValidatorFactory(ServiceModule module, Provider<Clock> clockProvider, Provider<DataRepository> dataRepositoryProvider) {
        this.module = module;
        this.clockProvider = clockProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public LoginStateUseCase provide() {
        return provide(module, clockProvider, dataRepositoryProvider);
    }

    public static LoginStateUseCase provide(ServiceModule instance, Provider<Clock> clockProvider, Provider<DataRepository> dataRepositoryProvider) {
        // On each call the Clock is resolved before the DataRepository, following left-to-right
        // argument evaluation.
        return provide(instance, clockProvider.get(), dataRepositoryProvider.get());
    }

    public static LoginStateUseCase provide(ServiceModule instance, Clock clock, DataRepository dataRepository) {
        LoginStateUseCase res = instance.newPinValidator(clock, dataRepository);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoginStateUseCase get() {
        return provide();
    }
}
