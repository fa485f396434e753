package hr.telleza.android.credem.di;

/**
 * Supplies the CrashReporter from ServiceModule.newCrashReporter and rejects a null result.
 */
public final class CrashReporterFactory implements Factory<CrashReporter> {
    private ServiceModule module;

    public CrashReporter provide() {
        return provide(module);
    }

    public static CrashReporter provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newCrashReporter returns null.
     */
    public static CrashReporter provideChecked(ServiceModule instance) {
        CrashReporter res = instance.newCrashReporter();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CrashReporter get() {
        return provide();
    }
}
