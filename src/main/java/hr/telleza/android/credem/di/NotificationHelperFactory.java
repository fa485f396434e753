/*
 * Supplies NotificationChannelCreator objects by calling CoreModule.provideNotificationHelper with
 * a NotificationManager from an injected provider. get() goes through the static provideInstance
 * to proxyProvide, which calls the module and throws on a null result. create mirrors the
 * constructor. In the shown module, every call wraps the manager in a new
 * NotificationChannelCreatorImpl.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationHelperFactory implements Factory<NotificationChannelCreator> {
  private final CoreModule module;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationHelperFactory(CoreModule module,
      Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationChannelCreator get() {
    return provideInstance(module, notificationManagerProvider);
  }

  public static NotificationChannelCreator provideInstance(CoreModule module,
      Provider<NotificationManager> notificationManagerProvider) {
    // The manager is requested from its provider on every call.
    return proxyProvide(module, notificationManagerProvider.get());
  }

  public static NotificationHelperFactory create(CoreModule module,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationHelperFactory(module, notificationManagerProvider);
  }

  public static NotificationChannelCreator proxyProvide(CoreModule instance,
      NotificationManager notificationManager) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideNotificationHelper(notificationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
