/*
 * Supplies NotificationCanceller instances that ServiceModule.newNotifier builds around the
 * Android NotificationManager. get and the instance provide forward the stored Provider to the
 * static overload, which resolves the manager and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotifierFactory2 implements Factory<NotificationCanceller> {
    private ServiceModule module;

    /**
     * The NotificationManager arrives through a Provider, so this factory never looks it up from a
     * Context itself.
     */
    private Provider<NotificationManager> notificationManagerProvider;

    public NotifierFactory2(ServiceModule module, Provider<NotificationManager> notificationManagerProvider) {
        this.module = module;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    public NotificationCanceller provide() {
        return provide(module, notificationManagerProvider);
    }

    public static NotificationCanceller provide(ServiceModule instance, Provider<NotificationManager> notificationManagerProvider) {
        // The manager is fetched from its Provider on every call.
        return provide(instance, notificationManagerProvider.get());
    }

    public static NotificationCanceller provide(ServiceModule instance, NotificationManager notificationManager) {
        NotificationCanceller res = instance.newNotifier(notificationManager);
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NotificationCanceller get() {
        return provide();
    }
}
