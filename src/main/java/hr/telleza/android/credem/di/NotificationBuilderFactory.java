/*
 * Contract for turning a Firebase RemoteMessage into a NotificationCompat builder for a given
 * channel. It comes in a normal form and a silent form.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

public interface NotificationBuilderFactory {
  NotificationCompat.Builder buildNotification(Context context, RemoteMessage remoteMessage, String channel);

  NotificationCompat.Builder buildSilentNotification(Context context, RemoteMessage remoteMessage, String channel);
}
