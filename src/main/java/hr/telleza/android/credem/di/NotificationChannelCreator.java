/*
 * Creates a notification channel from an id and a display name.
 */
package hr.telleza.android.credem.di;

public interface NotificationChannelCreator {
  void createChannel(String id, String name);
}
