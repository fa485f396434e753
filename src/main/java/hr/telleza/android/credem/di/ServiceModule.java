/*
 * Holds the construction recipes for the token, PIN, payment and sync services: each
 * package-private new method takes collaborators that are already resolved and returns a newly
 * built implementation, and the Factory classes in this package call these methods and reject a
 * null result. Many recipes also pass the shared Defaults.defaultSettings, and the
 * AppEnvironment-based ones unwrap it with environment() before construction. The module has no
 * fields, so its methods need no call order and can run any number of times.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;

public final class ServiceModule {

    /**
     * Accessor contract for a component implementing it; each accessor returns a type that one of
     * the recipes below builds.
     */
    public interface Exposed {
        IsActivatedUseCase isActivatedUseCase();
        RenewTokenUseCase renewTokenUseCase();
        KeyProvider keyProvider();
        PinValidationUseCase pinValidationUseCase();
        OtpValidator otpValidator();
        GetMigrationStatusUseCase migrationStatusUseCase();
        IsLoggedInUseCase isLoggedInUseCase();
        MigrateTokenUseCase migrateTokenUseCase();
        PinLoginUseCase pinLoginUseCase();
        OtpDataSource dataSource();
        MacGenerator macGenerator();
        OtpFailureHandler otpFailureHandler();
        ErrorMapper errorMapper();
        DeleteTokenHandler deleteTokenHandler();
        SchedulerProvider schedulerProvider();
        SettingsService isMigrationNeededUseCase();
        TokenSerialSource tokenSerialSource();
        ChangePinUseCase changePinUseCase();
        ExchangeKeysUseCase exchangeKeysUseCase();
        PinUseCase pinUseCase();
        BiometricsUseCase biometricsUseCase();
        FingerprintAuthUseCase fingerprintAuthUseCase();
        TokenChangeChecker tokenChangeChecker();
        SyncUseCase syncUseCase();
        TransactionLoader transactionLoader();
        ConfirmPaymentUseCase confirmPaymentUseCase();
        RejectPaymentUseCase rejectPaymentUseCase();
        PostLoginHandler postLoginHandler();
        LoginStateUseCase loginStateUseCase();
        QrService passwordLoginUseCase();
        PinEncryptionUseCase pinEncryptionUseCase();
        UserService pinStatusUseCase();
        RecordProvider recordProvider();
        StoreRecordUseCase storeRecordUseCase();
        SerialSource serialSource();
        NotificationCanceller notificationCanceller();
    }

    /**
     * Passes the result of environment() taken when this runs, not the AppEnvironment itself;
     * newCache, newLocator and newHeaderFilter follow the same pattern.
     */
    SerialSource newImageLoader(AppEnvironment appEnvironment) {
        return new ReadOrCreateTokenSource(
                Defaults.defaultSettings,
                appEnvironment.environment()
                );
    }

    /**
     * Takes no arguments and passes nothing to the constructor; newCounter, newFileStore,
     * newClock, newSerializer and newClientIdProvider are likewise argument-free.
     */
    IsActivatedUseCase newStore() {
        return new OldTokenChecker();
    }

    /**
     * Collaborators reach ImeiVerifierImpl in parameter order: telephony helper, device info,
     * secure store.
     */
    PinEncryptionUseCase newPaymentRouter(TelephonyHelper telephonyHelper, DeviceInfo deviceInfo, SecureStore secureStore) {
        return new ImeiVerifierImpl(
                telephonyHelper,
                deviceInfo,
                secureStore
                );
    }

    KeyProvider newCounter() {
        return new KeyProviderImpl();
    }

    FileStore newFileStore() {
        return new FileStoreImpl();
    }

    GetMigrationStatusUseCase newRequestSigner(SecureStore secureStore) {
        return new FlagProvider(

                secureStore
                );
    }

    PinValidationUseCase newClock() {
        return new OldTokenMigratorImpl();
    }

    IsLoggedInUseCase newTimer() {
        return new TokenPresenceChecker(
                Defaults.defaultSettings
                );
    }

    /**
     * Both arguments pass straight through, the splitter first and the config second, with no
     * defaults added.
     */
    RenewTokenUseCase newSyncTask(MigrationCodeSplitter cryptoProvider, ServiceConfig serviceConfig) {
        return new RenewTokenUseCaseImpl(
                cryptoProvider,
                serviceConfig
                );
    }

    /**
     * Combines three inputs in this order: the config, the shared default settings and the
     * unwrapped environment.
     */
    MigrateTokenUseCase newCache(

            ServiceConfig serviceConfig,
            AppEnvironment appEnvironment
                                     ) {
        return new MigrateTokenUseCaseImpl(
                serviceConfig,
                Defaults.defaultSettings,
                appEnvironment.environment()
                );
    }

    PinLoginUseCase newLocator(AppEnvironment appEnvironment) {
        return new KeyedTokenEnroller(
                Defaults.defaultSettings,
                appEnvironment.environment()
                );
    }

    UserService newMessageBus(TimeProvider timeSource) {
        return new PermissionChecker(
                timeSource
                );
    }

    /**
     * Wraps Defaults.defaultPassword with SecureCharHolder.of before handing it over, so
     * OtpValidatorImpl receives the holder rather than the raw value.
     */
    OtpValidator newOtpValidator(ServiceConfig serviceConfig) {
        return new OtpValidatorImpl(SecureCharHolder.of(Defaults.defaultPassword),
                serviceConfig,
                Defaults.defaultSettings
                );
    }

    /**
     * Like newCrashReporter, newPreferences, newCipher, newAlarmScheduler, newAnalytics and
     * newTimer, this takes no parameters and passes only Defaults.defaultSettings.
     */
    OtpDataSource newLogger() {
        return new OtpGenerator2(
                Defaults.defaultSettings
                );
    }

    MacGenerator newCrashReporter() {
        return new MacGenerator(
                Defaults.defaultSettings
                );
    }

    OtpFailureHandler newPreferences() {
        return new NamedTokenUnloader(
                Defaults.defaultSettings
                );
    }

    ErrorMapper newSerializer() {
        return new MobileTokenCleanerImpl();
    }

    DeleteTokenHandler newCipher() {
        return new NamedTokenRemover(
                Defaults.defaultSettings
                );
    }

    SchedulerProvider newClientIdProvider() {
        return new MobileTokenDeleter();
    }

    SettingsService newAlarmScheduler() {
        return new TokenReadyChecker(
                Defaults.defaultSettings
                );
    }

    TokenSerialSource newAnalytics() {
        return new TokenValueReader(
                Defaults.defaultSettings
                );
    }

    /**
     * The given FileStore goes first and the shared default settings second.
     */
    ChangePinUseCase newFileCache(FileStore fileStore) {
        return new ChangePinUseCaseImpl(
                fileStore,
                Defaults.defaultSettings
                );
    }

    /**
     * Default settings come before the config here, as in newPinUseCase, newBiometricsUseCase,
     * newHttpTransport and newRejectPaymentUseCase.
     */
    ExchangeKeysUseCase newRetryPolicy(ServiceConfig serviceConfig) {
        return new ExchangeKeysUseCaseImpl(
                Defaults.defaultSettings,
                serviceConfig
                );
    }

    StoreRecordUseCase newContactBook(IdSource idSource) {
        return new StoreRecordUseCaseImpl(
                idSource
                );
    }

    /**
     * Like newContactBook, this hands only the IdSource to the implementation it builds.
     */
    RecordProvider newAddressBook(IdSource idSource) {
        return new RecordProviderImpl(
                idSource
                );
    }

    PinUseCase newPinUseCase(ServiceConfig serviceConfig) {
        return new TokenSaveAction(
                Defaults.defaultSettings,
                serviceConfig
                );
    }

    BiometricsUseCase newBiometricsUseCase(ServiceConfig serviceConfig) {
        return new BiometricsUseCaseImpl(
                Defaults.defaultSettings,
                serviceConfig
                );
    }

    FingerprintAuthUseCase newHeaderFilter(AppEnvironment appEnvironment) {
        return new FingerprintAuthUseCaseImpl(
                Defaults.defaultSettings,
                appEnvironment.environment()
                );
    }

    TokenChangeChecker newBroadcastReceiver(SyncManager syncManager) {
        return new TokenChangeCheckerImpl(
                syncManager
                );
    }

    /**
     * The SyncManager comes first, then the default settings, then the config.
     */
    SyncUseCase newEventQueue(SyncManager syncManager, ServiceConfig serviceConfig) {
        return new SyncUseCaseImpl(
                syncManager,
                Defaults.defaultSettings,
                serviceConfig
                );
    }

    /**
     * Besides the ClaimsRepository, TransactionLoaderImpl receives a fixed string literal and
     * Defaults.secondKey as its second and third arguments, so every loader built here gets the
     * same two values.
     */
    TransactionLoader newDialogPresenter(ClaimsRepository dataSource) {
        return new TransactionLoaderImpl(dataSource,
                "8760fe354f0291dc2c34b35115c42224401369e41097d0bd787d475bf5b3fbc8bf1a31cffdc43f29eac90d39fc7870a6f76218312ce199f980c64e1fa0ed46f3e6a2266c890bdc18640312a86f3329b19f33bf0d0169259d727c732c676394ce4aae421439292a365e23b6010eabc7acf3d2e58bb305cde3c22b653ae4ff21e3746a8ace82356046e9584db444377700eaac12eb5839a0f9f890b0cca955adc149bc0ec439f12a85101aba9b171afd7f9edddfec0ee818efe361684ee2093c179eb50560175f0a42af44b3f6cb47dc219f8bb72e6177f0857da574b69e75996d2b3f0cb63b30b3462947099553048f92a2815376413571681529768032ec0725",
                Defaults.secondKey
                );
    }

    ConfirmPaymentUseCase newHttpTransport(ServiceConfig serviceConfig) {
        return new ConfirmPaymentUseCaseImpl(
                Defaults.defaultSettings,
                serviceConfig
                );
    }

    RejectPaymentUseCase newRejectPaymentUseCase(ServiceConfig serviceConfig) {
        return new RejectPaymentUseCaseImpl(
                Defaults.defaultSettings,
                serviceConfig
                );
    }

    PostLoginHandler newUserSession(DataRepository dataRepository) {
        return new ClockSyncer(
                dataRepository
                );
    }

    /**
     * Builds from a DataRepository alone, as newUserSession does.
     */
    QrService newSessionStore(DataRepository dataRepository) {
        return new ClockObserver(
                dataRepository
                );
    }

    /**
     * Passes Defaults.defaultPolicy as the third argument rather than the default settings the
     * other recipes use.
     */
    LoginStateUseCase newPinValidator(
            Clock clock, DataRepository dataRepository
                                     ) {
        return new ClockSkewChecker(
                clock,
                dataRepository,
                Defaults.defaultPolicy
                );
    }

    /**
     * NotificationCancellerImpl receives the NotificationManager exactly as given; this module
     * does not obtain it itself.
     */
    NotificationCanceller newNotifier(NotificationManager notificationManager) {
        return new NotificationCancellerImpl(
                notificationManager
                );
    }


}
