/*
 * Supplies MacGenerator from ServiceModule.newCrashReporter, with get and both provide methods
 * funnelling into provideChecked.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class CrashReporterFactory implements Factory<MacGenerator> {
    private ServiceModule module;

    public CrashReporterFactory(ServiceModule module) {
        this.module = module;
    }

    public MacGenerator provide() {
        return provide(module);
    }

    public static MacGenerator provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static MacGenerator provideChecked(ServiceModule instance) {
        MacGenerator res = instance.newCrashReporter();
        // A null from the module becomes a NullPointerException with this message rather than an
        // injected null.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MacGenerator get() {
        return provide();
    }
}
