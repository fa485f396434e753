package hr.telleza.android.credem.di;

/**
 * Supplies the Analytics from ServiceModule.newAnalytics and rejects a null result.
 */
public final class AnalyticsFactory implements Factory<Analytics> {
    private ServiceModule module;

    public Analytics provide() {
        return provide(module);
    }

    public static Analytics provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newAnalytics returns null.
     */
    public static Analytics provideChecked(ServiceModule instance) {
        Analytics res = instance.newAnalytics();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Analytics get() {
        return provide();
    }
}
