package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

/**
 * Supplies the Logger from ServiceModule.newLogger. A null result fails here immediately.
 */
public final class LoggerFactory2 implements Factory<DataSource> {
    private ServiceModule module;

    public DataSource provide() {
        return provide(module);
    }

    public static DataSource provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newLogger returns null.
     */
    public static DataSource provideChecked(ServiceModule instance) {
        DataSource res = instance.newLogger();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DataSource get() {
        return provide();
    }
}
