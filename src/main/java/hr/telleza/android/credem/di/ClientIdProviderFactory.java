/*
 * Supplies SchedulerProvider from ServiceModule.newClientIdProvider; get, the instance provide and
 * the static provide all reach provideChecked, so every path is null-checked.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class ClientIdProviderFactory implements Factory<SchedulerProvider> {
    private ServiceModule module;

    public ClientIdProviderFactory(ServiceModule module) {
        this.module = module;
    }

    public SchedulerProvider provide() {
        return provide(module);
    }

    public static SchedulerProvider provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static SchedulerProvider provideChecked(ServiceModule instance) {
        SchedulerProvider res = instance.newClientIdProvider();
        // A null result becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SchedulerProvider get() {
        return provide();
    }
}
