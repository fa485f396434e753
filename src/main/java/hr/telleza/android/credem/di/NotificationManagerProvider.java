/*
 * Supplies the NotificationManager that AppComponent shares between notificationManager(),
 * NotificationHelperFactory and notificationCanceller(). Each call resolves the Context, asks
 * SystemServiceModule for the notification service and null-checks it. Because AppComponent wraps
 * this factory in DoubleCheck, all three receive the same instance.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationManagerProvider implements Factory<NotificationManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public NotificationManager get() {
    return provideNotificationManager();
  }

  public NotificationManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public NotificationManager provideNotificationManager() {
    return provideNotificationManager(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return provideNotificationManager(module, contextProvider.get());
  }

  public static NotificationManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new NotificationManagerProvider(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(SystemServiceModule module,
      Context context) {
    // A null from getSystemService passes through the module's Class.cast and is turned into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideNotificationManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
