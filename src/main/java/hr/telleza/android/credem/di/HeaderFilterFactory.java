package hr.telleza.android.credem.di;

/**
 * Supplies the HeaderFilter from ServiceModule.newHeaderFilter, using the environment current at
 * the time of the call.
 */
public final class HeaderFilterFactory implements Factory<HeaderFilter> {
    private ServiceModule module;

    private Provider<AppEnvironment> environmentProvider;

    public HeaderFilter provide() {
        return provide(module, environmentProvider);
    }

    /**
     * Resolves the environment from its provider before each build.
     */
    public static HeaderFilter provide(ServiceModule instance, Provider<AppEnvironment> environmentProvider) {
        return provide(instance, environmentProvider.get());
    }

    /**
     * Throws with the given message if newHeaderFilter returns null.
     */
    public static HeaderFilter provide(ServiceModule instance, AppEnvironment environment) {
        HeaderFilter res = instance.newHeaderFilter(environment);
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HeaderFilter get() {
        return provide();
    }
}
