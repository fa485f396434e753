package hr.telleza.android.credem.service;

import android.app.NotificationManager;

import hr.telleza.android.credem.di.FileCache;
import hr.telleza.android.credem.di.Logger;
import hr.telleza.android.credem.di.NotificationBuilderFactory;
import hr.telleza.android.credem.di.NotificationChannelCreator;
import hr.telleza.android.credem.di.SettingsService;
import hr.telleza.android.credem.di.StoreRecordUseCase;
import hr.telleza.android.credem.di.Storage;
import hr.telleza.android.credem.di.SyncUseCase;
import hr.telleza.android.credem.di.UserService;

/**
 * Injector for service fields.
 */
public final class ServiceFieldInjector {

    /**
     * Each setter only assigns its field. It checks nothing and does not prevent overwriting.
     */
    public static void setNotificationManager(final MTokenFirebaseMessagingService instance, final NotificationManager manager) {
        instance.notificationManager = manager;
    }

    public static void setChannelCreator(final MTokenFirebaseMessagingService instance, final NotificationChannelCreator creator) {
        instance.channelCreator = creator;
    }

    public static void setNotifier(final MTokenFirebaseMessagingService instance, final NotificationBuilderFactory notifier) {
        instance.notifier = notifier;
    }

    /**
     * The filter is stored as a Logger but used through shouldHandle to decide which messages are
     * handled.
     */
    public static void setMessageFilter(final MTokenFirebaseMessagingService instance, final Logger filter) {
        instance.messageFilter = filter;
    }

    /**
     * The Storage instance turns message data into the Record that gets stored.
     */
    public static void setMessageMapper(final MTokenFirebaseMessagingService instance, final Storage mapper) {
        instance.messageMapper = mapper;
    }

    /**
     * The FileCache instance supplies the id for every notification posted.
     */
    public static void setNotificationIdProvider(final MTokenFirebaseMessagingService instance, final FileCache provider) {
        instance.notificationIdProvider = provider;
    }

    public static void setSettingsService(final MTokenFirebaseMessagingService instance, final SettingsService service) {
        instance.settingsService = service;
    }

    public static void setUserService(final MTokenFirebaseMessagingService instance, final UserService service) {
        instance.userService = service;
    }

    public static void setMessageProcessor(final MTokenFirebaseMessagingService instance, final StoreRecordUseCase processor) {
        instance.messageProcessor = processor;
    }

    /**
     * The SyncUseCase instance runs when the push token changes.
     */
    public static void setSessionManager(final MTokenFirebaseMessagingService instance, final SyncUseCase manager) {
        instance.sessionManager = manager;
    }
}
