/*
 * Supplies TokenSerialSource from ServiceModule.newAnalytics, routing get and both provide methods
 * through provideChecked so each path is null-checked the same way.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<TokenSerialSource> {
    private ServiceModule module;

    public AnalyticsFactory(ServiceModule module) {
        this.module = module;
    }

    public TokenSerialSource provide() {
        return provide(module);
    }

    public static TokenSerialSource provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static TokenSerialSource provideChecked(ServiceModule instance) {
        TokenSerialSource res = instance.newAnalytics();
        // Throws a NullPointerException carrying this message if the module returns null.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TokenSerialSource get() {
        return provide();
    }
}
