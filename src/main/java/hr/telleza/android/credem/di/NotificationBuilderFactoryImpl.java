/*
 * Turns an incoming Firebase RemoteMessage into a NotificationCompat.Builder that is ready to
 * post. Both methods take the title and body from the message's notification part, using an empty
 * string when it is absent. Both set icon, colour, default sound and auto-cancel. They differ in
 * what a tap opens. The normal notification gets a PendingIntent to PreloginActivity carrying the
 * Record mapped from the message data. The silent one gets a PendingIntent around an empty Intent.
 */
package hr.telleza.android.credem.di;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.annimon.stream.Optional;
import com.google.firebase.messaging.RemoteMessage;

import hr.telleza.android.credem.ui.prelogin.PreloginActivity;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class NotificationBuilderFactoryImpl implements NotificationBuilderFactory {
  private final Resources resources;
  private final Storage deepLinkBuilder;

  public NotificationBuilderFactoryImpl(final Resources resources, final Storage deepLinkBuilder) {
    this.resources = resources;
    this.deepLinkBuilder = deepLinkBuilder;
  }

  @Override
  public NotificationCompat.Builder buildNotification(Context context, RemoteMessage remoteMessage, String channel) {
    // mapCredentials on the Storage converts the message's data map into the Record that the
    // prelogin screen receives.
    final PendingIntent intent = buildOpenIntent(context, deepLinkBuilder.mapCredentials(remoteMessage.getData()));
    final String messageTitle = messageTitle(remoteMessage);
    final String messageBody = messageBody(remoteMessage);

    // The small icon switches at API 21, Lollipop: ic_notification_2 from there on, app_icon
    // below. The large icon is decoded from the mipmap on every call.
    return new NotificationCompat.Builder(context, channel)
      .setContentTitle(messageTitle)
      .setContentText(messageBody)
      .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification_2 : R.drawable.app_icon)
      .setColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
      .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.app_icon))
      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
      .setContentIntent(intent)
      .setAutoCancel(true);
  }

  @Override
  public NotificationCompat.Builder buildSilentNotification(Context context, RemoteMessage remoteMessage, String channel) {
    // Every silent notification wraps an identical empty Intent with request code 0, so they all
    // share one PendingIntent.
    final PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
    final String messageTitle = messageTitle(remoteMessage);
    final String messageBody = messageBody(remoteMessage);

    // This builder matches buildNotification except for the tap target and the large icon, which
    // here is decoded from R.drawable.app_icon.
    return new NotificationCompat.Builder(context, channel)
      .setContentTitle(messageTitle)
      .setContentText(messageBody)
      .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification_2 : R.drawable.app_icon)
      .setColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
      .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.app_icon))
      .setContentIntent(intent)
      .setAutoCancel(true);
  }

  private String messageTitle(final RemoteMessage remoteMessage) {
    // A message with no notification payload gives an empty title. A payload whose title is null
    // also gives an empty title, because mapping to null leaves the Optional empty.
    return Optional.ofNullable(remoteMessage.getNotification()).map(RemoteMessage.Notification::getTitle).orElse("");
  }

  private String messageBody(final RemoteMessage remoteMessage) {
    return Optional.ofNullable(remoteMessage.getNotification()).map(RemoteMessage.Notification::getBody).orElse("");
  }

  private PendingIntent buildOpenIntent(final Context context, final Record record) {
    // record.link becomes the intent's data URI, and PreloginActivity.createIntent builds the rest
    // from the same Record.
    final Intent intent = PreloginActivity.createIntent(context, record).setData(Uri.parse(record.link));

    // PendingIntents are matched by request code and Intent.filterEquals, which compares the data
    // URI but not the extras. So two notifications with the same link share one PendingIntent, and
    // FLAG_UPDATE_CURRENT gives both the newest extras.
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
