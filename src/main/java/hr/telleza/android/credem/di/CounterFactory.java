/*
 * Supplies KeyProvider from ServiceModule.newCounter; get and both provide methods end in
 * provideChecked, which rejects null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class CounterFactory implements Factory<KeyProvider> {
    private ServiceModule module;

    public CounterFactory(ServiceModule module) {
        this.module = module;
    }

    public KeyProvider provide() {
        return provide(module);
    }

    public static KeyProvider provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static KeyProvider provideChecked(ServiceModule instance) {
        KeyProvider res = instance.newCounter();
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public KeyProvider get() {
        return provide();
    }
}
