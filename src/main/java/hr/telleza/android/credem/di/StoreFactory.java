/*
 * Supplies IsActivatedUseCase from ServiceModule.newStore; get and both provide methods end in
 * provideChecked, which applies the null check.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class StoreFactory implements Factory<IsActivatedUseCase> {
    private ServiceModule module;

    public StoreFactory(ServiceModule module) {
        this.module = module;
    }

    public IsActivatedUseCase provide() {
        return provide(module);
    }

    public static IsActivatedUseCase provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static IsActivatedUseCase provideChecked(ServiceModule instance) {
        IsActivatedUseCase res = instance.newStore();
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IsActivatedUseCase get() {
        return provide();
    }
}
