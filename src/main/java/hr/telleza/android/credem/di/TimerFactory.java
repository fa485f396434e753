/*
 * Supplies IsLoggedInUseCase from ServiceModule.newTimer; get, the instance provide and the static
 * provide all reach provideChecked, so each path is null-checked.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class TimerFactory implements Factory<IsLoggedInUseCase> {
    private ServiceModule module;

    public TimerFactory(ServiceModule module) {
        this.module = module;
    }

    public IsLoggedInUseCase provide() {
        return provide(module);
    }

    public static IsLoggedInUseCase provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static IsLoggedInUseCase provideChecked(ServiceModule instance) {
        IsLoggedInUseCase res = instance.newTimer();
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IsLoggedInUseCase get() {
        return provide();
    }
}
