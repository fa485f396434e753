/*
 * Supplies an RxJava Scheduler from ConfigModule.provideLiveConfig; it mirrors PrimaryBidFactory
 * except for the module method it calls, with create as a static shortcut for the constructor.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class SecondaryBidFactory implements Factory<Scheduler> {
    private final ConfigModule module;

    public SecondaryBidFactory(ConfigModule module) {
        this.module = module;
    }

    public Scheduler provide() {
        return provide(module);
    }

    public static Scheduler provide(ConfigModule instance) {
        return provideChecked(instance);
    }

    public static SecondaryBidFactory create(ConfigModule module) {
        return new SecondaryBidFactory(module);
    }

    public static Scheduler provideChecked(ConfigModule instance) {
        Scheduler res = instance.provideLiveConfig();
        // A null Scheduler from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        return provide();
    }
}
