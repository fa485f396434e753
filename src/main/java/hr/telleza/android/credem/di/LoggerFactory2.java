package hr.telleza.android.credem.di;

/**
 * Supplies the Logger from ServiceModule.newLogger. A null result fails here immediately.
 */
public final class LoggerFactory2 implements Factory<Logger> {
    private ServiceModule module;

    public Logger provide() {
        return provide(module);
    }

    public static Logger provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newLogger returns null.
     */
    public static Logger provideChecked(ServiceModule instance) {
        Logger res = instance.newLogger();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Logger get() {
        return provide();
    }
}
