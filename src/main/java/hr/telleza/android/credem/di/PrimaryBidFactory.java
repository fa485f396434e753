/*
 * Supplies an RxJava Scheduler from ConfigModule.provideDebugConfig; get and both provide methods
 * end in provideChecked, and create is a static shortcut for the constructor.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class PrimaryBidFactory implements Factory<Scheduler> {
    private final ConfigModule module;

    public PrimaryBidFactory(ConfigModule module) {
        this.module = module;
    }

    public Scheduler provide() {
        return provide(module);
    }

    public static Scheduler provide(ConfigModule instance) {
        return provideChecked(instance);
    }

    public static PrimaryBidFactory create(ConfigModule module) {
        return new PrimaryBidFactory(module);
    }

    public static Scheduler provideChecked(ConfigModule instance) {
        Scheduler res = instance.provideDebugConfig();
        // A null Scheduler from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        return provide();
    }
}
