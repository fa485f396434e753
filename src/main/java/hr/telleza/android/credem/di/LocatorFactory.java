package hr.telleza.android.credem.di;

/**
 * Supplies the Locator from ServiceModule.newLocator. The environment is resolved from its
 * provider on every call.
 */
public final class LocatorFactory implements Factory<Locator> {
    private ServiceModule module;

    private Provider<AppEnvironment> environmentProvider;

    public Locator provide() {
        return provide(module, environmentProvider);
    }

    /**
     * Reads the environment before building, so each Locator reflects the environment current at
     * that moment.
     */
    public static Locator provide(ServiceModule instance, Provider<AppEnvironment> environmentProvider) {
        return provide(instance, environmentProvider.get());
    }

    /**
     * Throws with the given message if newLocator returns null.
     */
    public static Locator provide(ServiceModule instance, AppEnvironment environment) {
        Locator res = instance.newLocator(environment);
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Locator get() {
        return provide();
    }
}
