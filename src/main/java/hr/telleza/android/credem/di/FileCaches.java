/*
 * Keeps the registration token, a running notification id and the last interaction time in the
 * app-private "prefs" SharedPreferences file. Writes use apply(), so the change is visible to
 * reads in this process at once while the disk write happens later. The Clock only supplies the
 * fallback for an interaction time that was never saved.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.Optional;

public final class FileCaches implements FileCache {

    private final Clock repository;
    private final SharedPreferences preferences;

    private FileCaches(Clock repository, SharedPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    public static FileCaches create(Context context, Clock clock) {
        return new FileCaches(clock, context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
    }

    @Override
    public Optional<RegistrationToken> getRegistrationToken() {
        // Checking contains first means a missing token gives an empty Optional, not a token
        // wrapping the empty-string default.
        if (!preferences.contains("registration_id_token")) {
            return Optional.empty();
        }
        return Optional.of(preferences.getString("registration_id_token", ""))
                .map(RegistrationToken::new);
    }

    @Override
    public void saveRegistrationToken(RegistrationToken token) {
        this.preferences.edit().putString("registration_id_token", token.value).apply();
    }

    @Override
    public int nextNotificationId() {
        // With nothing stored this starts from 1000, so the first id handed out is 1001, then
        // 1002, and so on. Each call stores the new value before returning it.
        final int nextNotificationId = this.preferences.getInt("key_last_notification_id", 1000) + 1;
        this.preferences.edit().putInt("key_last_notification_id", nextNotificationId).apply();

        return nextNotificationId;
    }

    @Override
    public int getLastNotificationId() {
        // Before any call to nextNotificationId this returns 1000, one less than the first id that
        // will be issued.
        return this.preferences.getInt("key_last_notification_id", 1000);
    }

    @Override
    public void saveLastInteractionTime(long timestamp) {
        this.preferences.edit().putLong("key_last_interaction_timestamp", timestamp).apply();

    }

    @Override
    public long getLastInteractionTime() {
        // With nothing saved, the clock's current time is returned, so a fresh install reads as if
        // the last interaction were happening now.
        return this.preferences.getLong("key_last_interaction_timestamp", this.repository.currentTime());
    }

}
