/*
 * Creates a high-importance notification channel on Android O and later, but only when no channel
 * with that id exists yet. On older versions the call does nothing.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class NotificationChannelCreatorImpl implements NotificationChannelCreator {

  private final NotificationManager notificationManager;

  public NotificationChannelCreatorImpl(final NotificationManager manager) {
    this.notificationManager = manager;
  }

  @Override
  public void createChannel(String id, String name) {
    // NotificationChannel and the channel methods of NotificationManager exist only from API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final NotificationChannel channel = notificationManager.getNotificationChannel(id);

      // An existing channel is left as it is, so calling again with the same id and a different
      // name changes nothing.
      if (channel == null) {
        final NotificationChannel newChannel = new NotificationChannel(id, name,
                                                                       NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(newChannel);
      }
    }
  }
}
