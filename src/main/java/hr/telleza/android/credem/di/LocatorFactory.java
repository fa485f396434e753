/*
 * Supplies PinLoginUseCase instances that ServiceModule.newLocator builds from an AppEnvironment.
 * get and the instance provide pass the stored Provider to the static overload, which resolves it
 * and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocatorFactory implements Factory<PinLoginUseCase> {
    private ServiceModule module;

    private Provider<AppEnvironment> environmentProvider;

    public LocatorFactory(ServiceModule module, Provider<AppEnvironment> environmentProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
    }

    public PinLoginUseCase provide() {
        return provide(module, environmentProvider);
    }

    public static PinLoginUseCase provide(ServiceModule instance, Provider<AppEnvironment> environmentProvider) {
        // The environment Provider is asked on each call.
        return provide(instance, environmentProvider.get());
    }

    public static PinLoginUseCase provide(ServiceModule instance, AppEnvironment environment) {
        PinLoginUseCase res = instance.newLocator(environment);
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PinLoginUseCase get() {
        return provide();
    }
}
