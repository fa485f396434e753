/*
 * Supplies OtpDataSource from ServiceModule.newLogger; get and both provide methods reach
 * provideChecked, so each path is null-checked.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class LoggerFactory2 implements Factory<OtpDataSource> {
    private ServiceModule module;

    public LoggerFactory2(ServiceModule module) {
        this.module = module;
    }

    public OtpDataSource provide() {
        return provide(module);
    }

    public static OtpDataSource provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static OtpDataSource provideChecked(ServiceModule instance) {
        OtpDataSource res = instance.newLogger();
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OtpDataSource get() {
        return provide();
    }
}
