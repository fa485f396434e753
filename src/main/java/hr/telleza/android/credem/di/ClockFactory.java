/*
 * Supplies PinValidationUseCase from ServiceModule.newClock through get, provide and
 * provideChecked; the module reference is final, so it is fixed at construction.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class ClockFactory implements Factory<PinValidationUseCase> {
    private final ServiceModule module;

    public ClockFactory(ServiceModule module) {
        this.module = module;
    }

    public PinValidationUseCase provide() {
        return provide(module);
    }

    public static PinValidationUseCase provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static PinValidationUseCase provideChecked(ServiceModule instance) {
        PinValidationUseCase res = instance.newClock();
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PinValidationUseCase get() {
        return provide();
    }
}
