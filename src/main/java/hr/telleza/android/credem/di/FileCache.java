package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

/**
 * Small app values kept on the device: the push registration token, notification ids and the time
 * of the last user interaction.
 *
 * @see FileCaches
 */
public interface FileCache {

    Optional<RegistrationToken> getRegistrationToken();

    void saveRegistrationToken(RegistrationToken token);

    int nextNotificationId();

    int getLastNotificationId();

    /**
     * Timestamps are in milliseconds, as DataRepositoryImpl adds its millisecond timeout to them.
     */
    void saveLastInteractionTime(long timestamp);

    long getLastInteractionTime();
}
