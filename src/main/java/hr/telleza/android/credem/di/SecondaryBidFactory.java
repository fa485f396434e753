package hr.telleza.android.credem.di;

/**
 * Supplies the Config2 built by ConfigModule.provideLiveConfig. It has the same shape as
 * PrimaryBidFactory but calls the other module method.
 */
public final class SecondaryBidFactory implements Factory<Config2> {
    private final ConfigModule module;

    public SecondaryBidFactory(ConfigModule module) {
        this.module = module;
    }

    public Config2 provide() {
        return provide(module);
    }

    public static Config2 provide(ConfigModule instance) {
        return provideChecked(instance);
    }

    public static SecondaryBidFactory create(ConfigModule module) {
        return new SecondaryBidFactory(module);
    }

    /**
     * Throws with the given message if provideLiveConfig returns null, so callers never receive a
     * null Config2.
     */
    public static Config2 provideChecked(ConfigModule instance) {
        Config2 res = instance.provideLiveConfig();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() call asks the module again; nothing is cached here.
     */
    @Override
    public Config2 get() {
        return provide();
    }
}
