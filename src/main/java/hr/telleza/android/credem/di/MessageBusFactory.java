/*
 * Supplies UserService instances that ServiceModule.newMessageBus builds from a TimeProvider. get
 * and the instance provide forward the stored Provider to the static overload, which resolves it
 * and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageBusFactory implements Factory<UserService> {
    private ServiceModule module;

    private Provider<TimeProvider> timeSourceProvider;

    public MessageBusFactory(ServiceModule module, Provider<TimeProvider> timeSourceProvider) {
        this.module = module;
        this.timeSourceProvider = timeSourceProvider;
    }

    public UserService provide() {
        return provide(module, timeSourceProvider);
    }

    public static UserService provide(ServiceModule instance, Provider<TimeProvider> timeSourceProvider) {
        // The TimeProvider is resolved anew on every call.
        return provide(instance, timeSourceProvider.get());
    }

    public static UserService provide(ServiceModule instance, TimeProvider timeSource) {
        UserService res = instance.newMessageBus(timeSource);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserService get() {
        return provide();
    }
}
