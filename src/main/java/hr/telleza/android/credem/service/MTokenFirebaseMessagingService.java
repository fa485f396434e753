package hr.telleza.android.credem.service;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hr.telleza.android.credem.application.MTokenApplication;
import hr.telleza.android.credem.di.FileCache;
import hr.telleza.android.credem.di.Logger;
import hr.telleza.android.credem.di.NotificationBuilderFactory;
import hr.telleza.android.credem.di.NotificationChannelCreator;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.SettingsService;
import hr.telleza.android.credem.di.StoreRecordUseCase;
import hr.telleza.android.credem.di.Storage;
import hr.telleza.android.credem.di.SyncUseCase;
import hr.telleza.android.credem.di.UserService;
import io.reactivex.Single;

/**
 * Receives push messages and token changes, then either shows a notification or stores the
 * payload, depending on login and settings state.
 */
public final class MTokenFirebaseMessagingService extends FirebaseMessagingService {

    NotificationManager notificationManager;

    NotificationChannelCreator channelCreator;

    NotificationBuilderFactory notifier;

    Logger messageFilter;

    Storage messageMapper;

    FileCache notificationIdProvider;

    SettingsService settingsService;

    UserService userService;

    StoreRecordUseCase messageProcessor;

    SyncUseCase sessionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must finish before the channel is created, because createNotificationChannels
        // uses an injected field.
        injectDependencies();
        createNotificationChannels();
    }

    private void injectDependencies() {
        MTokenApplication.from(this).getComponent().inject(this);
    }

    private void createNotificationChannels() {
        channelCreator.createChannel("Default", "Default");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Flags are computed before filtering, so both services are queried even for messages that
        // are dropped.
        final MessageFlags flags = buildFlags();

        // Only messages whose data passes messageFilter are handled at all.
        if (messageFilter.containsCredentials(message.getData())) {
            handleFlags(message, flags);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        MessageFlags flags = buildFlags();

        // When the token changes, a sync runs only if the enabled setting is true, and its errors
        // are swallowed.
        if (flags.processesPayload) {
            clearSession();
        }
    }

    private void clearSession() {
        // Fire-and-forget. The disposable is not kept, so the sync cannot be cancelled from here.
        sessionManager
                .sync()
                .onErrorComplete()
                .subscribe();
    }

    private static Single<Boolean> fallbackLoggedIn(final Throwable ignored) {
        return Single.just(false);
    }

    /**
     * Blocks the calling thread until both sources emit. A failure in either one counts as false,
     * and a failure of the zip itself gives empty(), all false.
     */
    private MessageFlags buildFlags() {
        return Single
                .zip(
                        userService.isLoggedIn()
                                .onErrorResumeNext(MTokenFirebaseMessagingService::fallbackLoggedIn),
                        settingsService.isEnabled()
                                .onErrorResumeNext(MTokenFirebaseMessagingService::fallbackEnabled),
                        MTokenFirebaseMessagingService::createFlags
                )
                .onErrorResumeNext(MTokenFirebaseMessagingService::fallbackFlags)
                .blockingGet();
    }

    private static Single<Boolean> fallbackEnabled(final Throwable ignored) {
        return Single.just(false);
    }

    /**
     * The order matters: MessageFlags takes sendsNotification first, so isLoggedIn becomes
     * sendsNotification and isEnabled becomes processesPayload.
     */
    private static MessageFlags createFlags(final boolean isLoggedIn, final boolean isEnabled) {
        return new MessageFlags(isLoggedIn, isEnabled);
    }

    private static Single<MessageFlags> fallbackFlags(final Throwable ignored) {
        return Single.just(MessageFlags.empty());
    }

    private void handleFlags(final RemoteMessage message, final MessageFlags flags) {
        // Both flags must be true to take the silent path with storage. Otherwise a visible
        // notification is shown and the payload is not stored.
        if (flags.processesPayload && flags.sendsNotification) {
            showSilentNotification(message);
            processPayload(message);
        } else {
            showNotification(message);
        }
    }

    private void showSilentNotification(final RemoteMessage message) {
        NotificationCompat.Builder builder =
                notifier.buildSilentNotification(this, message, "Default");
        // Each notification takes a new id, so it never replaces an earlier one.
        notificationManager.notify(notificationIdProvider.nextNotificationId(), builder.build());
    }

    private void processPayload(final RemoteMessage message) {
        Record model = messageMapper.mapCredentials(message.getData());

        messageProcessor
                .store(model)
                .onErrorComplete()
                .subscribe();
    }

    private void showNotification(final RemoteMessage message) {
        NotificationCompat.Builder builder =
                notifier.buildNotification(this, message, "Default");
        notificationManager.notify(notificationIdProvider.nextNotificationId(), builder.build());
    }

    /**
     * Description of flags for incoming remote messages
     */
    private static final class MessageFlags {

        private final boolean sendsNotification;

        private final boolean processesPayload;

        public static MessageFlags empty() {
            return new MessageFlags(false, false);
        }

        private MessageFlags(
                final boolean sendsNotification,
                final boolean processesPayload
        ) {
            this.sendsNotification = sendsNotification;
            this.processesPayload = processesPayload;
        }
    }
}
