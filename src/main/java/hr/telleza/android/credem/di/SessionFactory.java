/*
 * Supplies a Formatter from ConfigModule.provideFormatter; get and both provide methods route
 * through provideChecked, and create wraps the constructor.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class SessionFactory implements Factory<Formatter> {
    private final ConfigModule module;

    public SessionFactory(ConfigModule module) {
        this.module = module;
    }

    public Formatter provide() {
        return provide(module);
    }

    public static Formatter provide(ConfigModule instance) {
        return provideChecked(instance);
    }

    public static SessionFactory create(ConfigModule module) {
        return new SessionFactory(module);
    }

    public static Formatter provideChecked(ConfigModule instance) {
        Formatter res = instance.provideFormatter();
        // A null Formatter from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Formatter get() {
        return provide();
    }
}
