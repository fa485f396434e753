/*
 * Assembles the app's object graph by hand. The Builder supplies the modules, initialize links one
 * provider per binding in dependency order, and the interface methods either return a provider's
 * value or call a service-module factory on each request. All providers except contextProvider and
 * loggingInterceptorProvider are wrapped in DoubleCheck, so nothing is built until its first
 * get(), and that instance is then reused for the component's lifetime. Shared values such as the
 * ServiceConfig, StringHelper and DataRepository therefore reach every dependent binding as one
 * object. inject() writes the NetworkClient and Resettable into the application.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import hr.telleza.android.credem.application.MTokenApplication;
import hr.telleza.android.credem.application.MTokenApplicationInjector;
import hr.telleza.android.credem.data.dao.database.AppDatabase;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppComponent implements MTokenComponent {
    /**
     * Concrete factory, not a Provider field; each get() returns a newly built
     * HttpLoggingInterceptor.
     */
    private LoggingInterceptorProvider loggingInterceptorProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<Retrofit> restClientProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<DataRepository> dataRepositoryProvider;
    /**
     * The same Storage is returned by storage() and given to the NotificationBuilderFactory
     * binding.
     */
    private Provider<Storage> storageProvider;
    private Provider<NotificationChannelCreator> notificationHelperProvider;
    /**
     * Holds the NotificationBuilderFactory binding built by ResourceProviderFactory;
     * notificationBuilderFactory() returns it.
     */
    private Provider<NotificationBuilderFactory> resourceProviderProvider;
    private Provider<TimeProvider> timeProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<UserDao> userDaoProvider;
    private Provider<ClipboardHelper> clipboardHelperProvider;
    private Provider<TelephonyHelper> telephonyHelperProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    /**
     * Scheduler returned by liveConfig(), built by SecondaryBidFactory.
     */
    private Provider<Scheduler> secondaryConfigProvider;
    /**
     * Scheduler returned by debugConfig(), built by PrimaryBidFactory.
     */
    private Provider<Scheduler> tertiaryConfigProvider;
    private Provider<ClientParams> clientParamsProvider;
    /**
     * The ServiceConfig read by nine of the getters, built from clientParamsProvider; because it
     * is memoized, all of them share one instance.
     */
    private Provider<ServiceConfig> serviceConfigProvider;
    private Provider<Formatter> formatterProvider;
    private Provider<AnimationDurationProvider> animationDurationProvider;
    /**
     * Its SecureStore goes to both migrationStatusUseCase() and pinEncryptionUseCase(), which
     * therefore share it.
     */
    private Provider<SecureStore> secureStoreProvider;
    private Provider<ViewVisibilityController> viewVisibilityControllerProvider;
    private ApplicationContextFactory contextProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<ConnectivityChecker> connectivityCheckerProvider;
    /**
     * NetworkStatus built from the connectivity checker and resources; NetworkClientFactory is its
     * only consumer.
     */
    private Provider<NetworkStatus> networkStateMonitorProvider;
    /**
     * Scheduler returned by stagingConfig(); the same memoized instance is passed to
     * NetworkClientFactory and ServiceFactory.
     */
    private Provider<Scheduler> configProvider;
    private Provider<NetworkClient> networkClientProvider;
    /**
     * Its value is written into the application by inject() and is not exposed through a getter.
     */
    private Provider<Resettable> resettableProvider;
    private Provider<VersionProvider> versionProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<BluetoothManager> bluetoothManagerProvider;
    private Provider<ClipboardManager> clipboardManagerProvider;
    private Provider<LocationManager> locationManagerProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    private Provider<PackageManager> packageManagerProvider;
    private Provider<TelephonyManager> telephonyManagerProvider;
    private Provider<WifiManager> wifiManagerProvider;
    /**
     * Built by KeyStoreFactory2 and passed to seven factories, among them AuthApiProvider,
     * ServiceFactory and StorageFactory, so they all share one StringHelper.
     */
    private Provider<StringHelper> stringHelperProvider;
    private Provider<AuthApi> authApiProvider;
    /**
     * Passed together with the HTTP client to RestClientProvider.
     */
    private Provider<ServerUrlProvider> resourceStringsProvider;
    private Provider<LocalStore> localStoreProvider;
    private Provider<FileCache> fileCacheProvider;
    /**
     * Repository built by ServiceFactory; repository() returns it and SyncManagerFactory receives
     * it.
     */
    private Provider<Repository> repositoryProvider;
    private Provider<Logger> loggerProvider;
    /**
     * One SyncManager shared by tokenChangeChecker() and syncUseCase().
     */
    private Provider<SyncManager> syncManagerProvider;
    private Provider<IdSource> idSourceProvider;
    private Provider<StatusWordChecker> statusWordCheckerProvider;
    /**
     * AppEnvironment shared by four getters, among them migrateTokenUseCase() and serialSource().
     */
    private Provider<AppEnvironment> appEnvironmentProvider;
    private Provider<CollectionHelper> collectionHelperProvider;
    private Provider<ListChecker> listCheckerProvider;
    private Provider<DigitsSanitizer> digitsSanitizerProvider;
    private Provider<ResultCallback> resultCallbackProvider;
    private Provider<ResultMapper> resultMapperProvider;
    private Provider<IntentExtrasReader> intentExtrasReaderProvider;
    private ApplicationModuleHolder applicationModule;
    /**
     * The service module behind the getters that have no provider field; serviceModule2, which
     * supplies clientParams, ServiceConfig and StatusWordChecker, is not kept on the component.
     */
    private ServiceModule serviceModule;

    /**
     * The modules are kept on the instance because the unscoped getters below call into them
     * on every request, long after the builder is gone.
     */
    private AppComponent(Builder builder) {
        this.applicationModule = builder.applicationModule;
        this.serviceModule = builder.serviceModule;
        // initialize reads every module from the builder rather than from these fields, so it
        // relies on build() having filled in the defaults first; build() is the only caller of
        // this private constructor.
        initialize(builder);
    }

    /**
     * Builder's constructor is private, so this is the only way to obtain one; applicationModule
     * must be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only links providers; nothing is constructed here, because each DoubleCheck defers its
     * factory until the first get(). Each field must be assigned before a later create() takes it,
     * since create() receives the field's current value: moving the ApiService line above the REST
     * client line would pass it a null provider.
     */
    private void initialize(final Builder builder) {
        // Created first because most system service, data and device factories below
        // take this context provider. It is not wrapped in DoubleCheck, unlike nearly
        // everything else.
        this.contextProvider = ApplicationContextFactory.create(builder.applicationModule);
        // Version, resources and environment depend only on the application module, so they can
        // come first.
        this.versionProvider = DoubleCheck.provider(VersionProviderFactory.create(builder.applicationModule));
        this.resourcesProvider = DoubleCheck.provider(ApplicationResourcesFactory.create(builder.applicationModule));
        this.appEnvironmentProvider = DoubleCheck.provider(AppEnvironmentFactory.create(builder.applicationModule));
        // Connectivity bindings take builder.connectivityModule, while the HTTP bindings below
        // take builder.networkModule; both are NetworkModule, but separate instances.
        this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.connectivityCheckerProvider = DoubleCheck.provider(ConnectivityCheckerFactory.create(builder.connectivityModule, this.connectivityManagerProvider));
        this.networkStateMonitorProvider = DoubleCheck.provider(NetworkStatusFactory.create(builder.connectivityModule, this.connectivityCheckerProvider, this.resourcesProvider));
        this.configProvider = DoubleCheck.provider(ConfigFactory.create(builder.configModule));
        // NetworkClient needs the context, the network-status provider and configProvider, so all
        // three are assigned above it.
        this.networkClientProvider = DoubleCheck.provider(NetworkClientFactory.create(builder.connectivityModule, this.contextProvider, this.networkStateMonitorProvider, this.configProvider));
        this.resettableProvider = DoubleCheck.provider(ViewUtilsFactory.create(builder.appModule, this.contextProvider));
        // Each system-service provider looks its service up through the shared contextProvider;
        // DoubleCheck keeps the first successful lookup.
        this.bluetoothManagerProvider = DoubleCheck.provider(BluetoothManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.clipboardManagerProvider = DoubleCheck.provider(ClipboardManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.locationManagerProvider = DoubleCheck.provider(LocationManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.packageManagerProvider = DoubleCheck.provider(PackageManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.telephonyManagerProvider = DoubleCheck.provider(TelephonyManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.wifiManagerProvider = DoubleCheck.provider(WifiManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.stringHelperProvider = DoubleCheck.provider(KeyStoreFactory2.create(builder.appModule));
        // StringHelper is assigned just before, because AuthApiProvider, the core factories and
        // several app-module factories all take it.
        this.authApiProvider = DoubleCheck.provider(AuthApiProvider.create(builder.networkModule, this.stringHelperProvider));
        this.resourceStringsProvider = DoubleCheck.provider(ResourceStringsProvider.create(builder.networkModule, this.resourcesProvider));
        this.loggingInterceptorProvider = LoggingInterceptorProvider.create(builder.networkModule);
        // httpClientProvider is memoized even though the interceptor factory it receives is not.
        this.httpClientProvider = DoubleCheck.provider(HttpClientProvider.create(builder.networkModule, this.loggingInterceptorProvider));
        this.restClientProvider = DoubleCheck.provider(RestClientProvider.create(builder.networkModule, this.resourceStringsProvider, this.httpClientProvider));
        // On the first getApiService(), DoubleCheck calls ApiServiceProvider.get(), which fetches
        // the memoized Retrofit from restClientProvider and passes it to
        // NetworkModule.provideApiService; that ApiService is then cached and returned by every
        // later call.
        this.apiServiceProvider = DoubleCheck.provider(ApiServiceProvider.create(builder.networkModule, this.restClientProvider));
        this.formatterProvider = DoubleCheck.provider(SessionFactory.create(builder.configModule));
        this.localStoreProvider = DoubleCheck.provider(LocalStoreFactory.create(builder.dataModule));
        this.fileCacheProvider = DoubleCheck.provider(FileCacheFactory.create(builder.dataModule, this.contextProvider, this.localStoreProvider));
        // The data repository takes the local store, the file cache and the formatter, so those
        // three are assigned first; loginStateUseCase() also receives the same LocalStore
        // directly.
        this.dataRepositoryProvider = DoubleCheck.provider(DataRepositoryFactory.create(builder.dataModule, this.localStoreProvider, this.fileCacheProvider, this.formatterProvider));
        this.secureStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(builder.dataModule, this.contextProvider));
        // The repository receives configProvider, so its Scheduler is the one stagingConfig()
        // returns.
        this.repositoryProvider = DoubleCheck.provider(ServiceFactory.create(builder.coreModule, this.configProvider, this.stringHelperProvider));
        this.storageProvider = DoubleCheck.provider(StorageFactory.create(builder.coreModule, this.stringHelperProvider));
        this.loggerProvider = DoubleCheck.provider(LoggerFactory.create(builder.coreModule));
        // Takes the memoized NotificationManager provider, the same one notificationManager()
        // reads.
        this.notificationHelperProvider = DoubleCheck.provider(NotificationHelperFactory.create(builder.coreModule, this.notificationManagerProvider));
        // resourceProviderProvider needs storageProvider, assigned just above.
        this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(builder.coreModule, this.storageProvider, this.resourcesProvider));
        // The TimeProvider is read only by pinStatusUseCase().
        this.timeProvider = DoubleCheck.provider(TimeProviderFactory.create(builder.syncModule));
        // One record store for the whole app: the push service stores into it and the main
        // screen reads from it.
        this.idSourceProvider = DoubleCheck.provider(IdSourceFactory.create(builder.syncModule));
        // Must follow the repository and the file cache.
        this.syncManagerProvider = DoubleCheck.provider(SyncManagerFactory.create(builder.syncModule, this.repositoryProvider, this.fileCacheProvider));
        this.appDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.databaseModule, this.contextProvider));
        // The UserDao reads through the database provider from the line above.
        this.userDaoProvider = DoubleCheck.provider(UserDaoFactory.create(builder.databaseModule, this.appDatabaseProvider));
        // ClipboardHelper gets the memoized ClipboardManager.
        this.clipboardHelperProvider = DoubleCheck.provider(ClipboardHelperFactory.create(builder.deviceModule, this.clipboardManagerProvider));
        // TelephonyHelper takes both the context and the memoized TelephonyManager.
        this.telephonyHelperProvider = DoubleCheck.provider(TelephonyHelperFactory.create(builder.deviceModule, this.contextProvider, this.telephonyManagerProvider));
        this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(builder.deviceModule, this.contextProvider));
        // liveConfig() and debugConfig() read these two providers, which are distinct from
        // configProvider, so the three Scheduler getters may return different instances.
        this.secondaryConfigProvider = DoubleCheck.provider(SecondaryBidFactory.create(builder.configModule));
        this.tertiaryConfigProvider = DoubleCheck.provider(PrimaryBidFactory.create(builder.configModule));
        // These three lines hold every binding from serviceModule2: client parameters, the
        // ServiceConfig built from them, and the StatusWordChecker.
        this.clientParamsProvider = DoubleCheck.provider(ClientParamsProvider.create(builder.serviceModule2, this.resourcesProvider));
        this.serviceConfigProvider = DoubleCheck.provider(SessionProvider.create(builder.serviceModule2, this.clientParamsProvider));
        this.statusWordCheckerProvider = DoubleCheck.provider(CryptoProvider.create(builder.serviceModule2));
        this.animationDurationProvider = DoubleCheck.provider(ResourcesFactory.create(builder.appModule, this.resourcesProvider));
        this.collectionHelperProvider = DoubleCheck.provider(ClientFactory.create(builder.appModule));
        // ListChecker takes collectionHelperProvider, which is assigned on the line before.
        this.listCheckerProvider = DoubleCheck.provider(NavigatorFactory.create(builder.appModule, this.collectionHelperProvider));
        this.digitsSanitizerProvider = DoubleCheck.provider(LoggerFactory3.create(builder.appModule, this.stringHelperProvider));
        this.resultCallbackProvider = DoubleCheck.provider(ResultCallbackFactory.create(builder.appModule, this.stringHelperProvider));
        // ResultMapper takes both ResultCallback and StringHelper, so it follows them.
        this.resultMapperProvider = DoubleCheck.provider(ResultMapperFactory.create(builder.appModule, this.resultCallbackProvider, this.stringHelperProvider));
        // IntentExtrasReader shares the CollectionHelper instance with ListChecker and
        // transactionLoader().
        this.intentExtrasReaderProvider = DoubleCheck.provider(PaymentFlowFactory.create(builder.appModule, this.collectionHelperProvider, this.stringHelperProvider));
        this.viewVisibilityControllerProvider = DoubleCheck.provider(DialogFactory.create(builder.appModule, this.contextProvider));
    }

    @Override
    public void inject(MTokenApplication mTokenApplication) {
        // The first inject() builds the NetworkClient and Resettable graphs unless a getter
        // already caused them to be built.
        injectApplication(mTokenApplication);
    }

    /**
     * This getter and the others that return a field's get() hand out the single memoized
     * instance, so repeated calls return the same object.
     */
    @Override
    public VersionProvider versionProvider() {
        return versionProvider.get();
    }

    @Override
    public Resources resources() {
        return resourcesProvider.get();
    }

    @Override
    public NotificationManager notificationManager() {
        return notificationManagerProvider.get();
    }

    @Override
    public AuthApi getAuthApi() {
        return authApiProvider.get();
    }

    @Override
    public ApiService getApiService() {
        return apiServiceProvider.get();
    }

    @Override
    public Repository repository() {
        return repositoryProvider.get();
    }

    @Override
    public Storage storage() {
        return storageProvider.get();
    }

    @Override
    public Logger logger() {
        return loggerProvider.get();
    }

    @Override
    public NotificationChannelCreator notificationChannelCreator() {
        return notificationHelperProvider.get();
    }

    @Override
    public NotificationBuilderFactory notificationBuilderFactory() {
        return resourceProviderProvider.get();
    }

    @Override
    public NetworkClient networkClient() {
        // Returns the same NetworkClient instance that inject() writes into the application.
        return networkClientProvider.get();
    }

    @Override
    public FileCache fileCache() {
        return fileCacheProvider.get();
    }

    @Override
    public UserDao userDao() {
        return userDaoProvider.get();
    }

    @Override
    public ClipboardHelper clipboardHelper() {
        return clipboardHelperProvider.get();
    }

    @Override
    public TelephonyHelper telephonyHelper() {
        return telephonyHelperProvider.get();
    }

    @Override
    public DeviceInfo deviceInfo() {
        return deviceInfoProvider.get();
    }

    @Override
    public Scheduler liveConfig() {
        return secondaryConfigProvider.get();
    }

    @Override
    public Scheduler stagingConfig() {
        return configProvider.get();
    }

    @Override
    public Scheduler debugConfig() {
        return tertiaryConfigProvider.get();
    }

    @Override
    public IsActivatedUseCase isActivatedUseCase() {
        // Every getter from here down to notificationCanceller() has no provider field, so whether
        // two calls share an object depends on the static factory and serviceModule, not on
        // DoubleCheck.
        return StoreFactory.provide(serviceModule);
    }

    @Override
    public RenewTokenUseCase renewTokenUseCase() {
        // A new MigrationCodeSplitter is constructed on every call and passed with the shared
        // ServiceConfig.
        return SyncTaskFactory.provide(serviceModule, new MigrationCodeSplitter(), serviceConfigProvider.get());
    }

    @Override
    public KeyProvider keyProvider() {
        return CounterFactory.provide(serviceModule);
    }

    @Override
    public PinValidationUseCase pinValidationUseCase() {
        return ClockFactory.provide(serviceModule);
    }

    @Override
    public OtpValidator otpValidator() {
        // Reads serviceConfigProvider, so every call gets the same ServiceConfig even when the
        // OtpValidator itself is new.
        return CryptoFactory.provideOtpValidator(serviceModule, serviceConfigProvider.get());
    }

    @Override
    public GetMigrationStatusUseCase migrationStatusUseCase() {
        return RequestSignerFactory.provide(serviceModule, secureStoreProvider.get());
    }

    @Override
    public IsLoggedInUseCase isLoggedInUseCase() {
        return TimerFactory.provide(serviceModule);
    }

    @Override
    public MigrateTokenUseCase migrateTokenUseCase() {
        // Takes the memoized ServiceConfig and AppEnvironment, so only the returned use case
        // itself may differ between calls.
        return CacheFactory.provide(serviceModule, serviceConfigProvider.get(), appEnvironmentProvider.get());
    }

    @Override
    public PinLoginUseCase pinLoginUseCase() {
        return LocatorFactory.provide(serviceModule, appEnvironmentProvider.get());
    }

    @Override
    public OtpDataSource dataSource() {
        return LoggerFactory2.provide(serviceModule);
    }

    @Override
    public MacGenerator macGenerator() {
        return CrashReporterFactory.provide(serviceModule);
    }

    @Override
    public OtpFailureHandler otpFailureHandler() {
        return StorageFactory2.provide(serviceModule);
    }

    @Override
    public ErrorMapper errorMapper() {
        return ApiServiceFactory.provide(serviceModule);
    }

    @Override
    public DeleteTokenHandler deleteTokenHandler() {
        return CipherFactory.provide(serviceModule);
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return ClientIdProviderFactory.provide(serviceModule);
    }

    @Override
    public SettingsService isMigrationNeededUseCase() {
        return AlarmSchedulerFactory.provide(serviceModule);
    }

    @Override
    public TokenSerialSource tokenSerialSource() {
        return AnalyticsFactory.provide(serviceModule);
    }

    @Override
    public ChangePinUseCase changePinUseCase() {
        // The file store is also requested fresh from the service module on each call.
        return FileCacheFactory2.provide(serviceModule, FileStoreFactory.provide(serviceModule));
    }

    @Override
    public ExchangeKeysUseCase exchangeKeysUseCase() {
        return ExchangeKeysUseCaseFactory.provide(serviceModule, serviceConfigProvider.get());
    }

    @Override
    public PinUseCase pinUseCase() {
        return DatabaseFactory2.providePinUseCase(serviceModule, serviceConfigProvider.get());
    }

    @Override
    public BiometricsUseCase biometricsUseCase() {
        return ConfigFactory2.provideBiometricsUseCase(serviceModule, serviceConfigProvider.get());
    }

    @Override
    public FingerprintAuthUseCase fingerprintAuthUseCase() {
        return HeaderFilterFactory.provide(serviceModule, appEnvironmentProvider.get());
    }

    @Override
    public TokenChangeChecker tokenChangeChecker() {
        return BroadcastReceiverFactory.provide(serviceModule, syncManagerProvider.get());
    }

    @Override
    public SyncUseCase syncUseCase() {
        // Takes the same SyncManager and ServiceConfig that other getters receive, so only the
        // SyncUseCase object itself may vary per call.
        return EventQueueFactory.provide(serviceModule, syncManagerProvider.get(), serviceConfigProvider.get());
    }

    @Override
    public TransactionLoader transactionLoader() {
        // Each call wraps the memoized CollectionHelper in a fresh ApiMapperImpl before handing it
        // to the factory.
        return DialogPresenterFactory.provide(serviceModule, new ApiMapperImpl(collectionHelperProvider.get()));
    }

    @Override
    public ConfirmPaymentUseCase confirmPaymentUseCase() {
        return ConfirmPaymentUseCaseFactory.provide(serviceModule, serviceConfigProvider.get());
    }

    @Override
    public RejectPaymentUseCase rejectPaymentUseCase() {
        return SessionProviderFactory.provideRejectPaymentUseCase(serviceModule, serviceConfigProvider.get());
    }

    /**
     * postLoginHandler(), loginStateUseCase() and passwordLoginUseCase() all receive the same
     * memoized DataRepository.
     */
    @Override
    public PostLoginHandler postLoginHandler() {
        return PreferencesFactory.providePreferences(serviceModule, dataRepositoryProvider.get());
    }

    @Override
    public LoginStateUseCase loginStateUseCase() {
        return PinValidatorFactory.provide(serviceModule, localStoreProvider.get(), dataRepositoryProvider.get());
    }

    @Override
    public QrService passwordLoginUseCase() {
        return SessionStoreFactory.provide(serviceModule, dataRepositoryProvider.get());
    }

    @Override
    public PinEncryptionUseCase pinEncryptionUseCase() {
        // Combines three providers: telephony and device info come from the device module, and
        // the secure store comes from the data module.
        return PaymentRouterFactory.provide(serviceModule, telephonyHelperProvider.get(), deviceInfoProvider.get(), secureStoreProvider.get());
    }

    @Override
    public UserService pinStatusUseCase() {
        return MessageBusFactory.provide(serviceModule, timeProvider.get());
    }

    @Override
    public RecordProvider recordProvider() {
        return AddressBookFactory.provide(serviceModule, idSourceProvider.get());
    }

    @Override
    public StoreRecordUseCase storeRecordUseCase() {
        return ContactBookFactory.provide(serviceModule, idSourceProvider.get());
    }

    @Override
    public SerialSource serialSource() {
        return ImageLoaderFactory.provide(serviceModule, appEnvironmentProvider.get());
    }

    @Override
    public NotificationCanceller notificationCanceller() {
        // Uses the same memoized NotificationManager that notificationManager() returns.
        return NotifierFactory2.provide(serviceModule, notificationManagerProvider.get());
    }

    /**
     * The remaining getters return memoized app-module values, apart from statusWordChecker(),
     * which comes from serviceModule2.
     */
    @Override
    public AnimationDurationProvider animationDurationProvider() {
        return animationDurationProvider.get();
    }

    @Override
    public ListChecker listChecker() {
        return listCheckerProvider.get();
    }

    @Override
    public StringHelper stringHelper() {
        return stringHelperProvider.get();
    }

    @Override
    public DigitsSanitizer digitsSanitizer() {
        return digitsSanitizerProvider.get();
    }

    @Override
    public ResultMapper resultMapper() {
        return resultMapperProvider.get();
    }

    @Override
    public ViewVisibilityController viewVisibilityController() {
        return viewVisibilityControllerProvider.get();
    }

    @Override
    public IntentExtrasReader intentExtrasReader() {
        return intentExtrasReaderProvider.get();
    }

    @Override
    public StatusWordChecker statusWordChecker() {
        return statusWordCheckerProvider.get();
    }

    /**
     * Sets two fields on the application from their providers and returns the same instance it
     * was given.
     */
    private MTokenApplication injectApplication(MTokenApplication mTokenApplication) {
        // Reading networkClientProvider here builds the network graph on first use.
        MTokenApplicationInjector.injectNetworkClient(mTokenApplication, networkClientProvider.get());
        // Resettable comes from its own provider, so its place after the NetworkClient only
        // decides which graph is built first.
        MTokenApplicationInjector.injectResettable(mTokenApplication, resettableProvider.get());
        return mTokenApplication;
    }

    /**
     * Mutable holder for the thirteen modules. Only applicationModule has a setter, so every other
     * module always receives the default instance created in build().
     */
    public static final class Builder {
        private NetworkModule connectivityModule;

        private ApplicationModuleHolder applicationModule;

        private SystemServiceModule systemServiceModule;

        private ConfigModule configModule;

        private AppModule2 appModule;

        private ServiceModule serviceModule;

        private ServiceModule2 serviceModule2;

        private NetworkModule networkModule;

        private CoreModule coreModule;

        private DataModule dataModule;

        private SyncModule syncModule;

        private DatabaseModule databaseModule;

        private DeviceModule deviceModule;

        private Builder() {
        }

        /**
         * Fills every unset module with a default and then builds the component. Calling it twice
         * returns two components that share the same module objects but keep separate memoized
         * instances.
         */
        public MTokenComponent build() {
            if (this.connectivityModule == null) {
                this.connectivityModule = new NetworkModule();
            }
            if (this.applicationModule == null) {
                // Thrown after connectivityModule may already have been defaulted; a later build()
                // after setting applicationModule reuses that instance.
                throw new IllegalStateException(ApplicationModuleHolder.class.getCanonicalName() + " must be set");
            }
            if (this.systemServiceModule == null) {
                this.systemServiceModule = new SystemServiceModule();
            }
            if (this.configModule == null) {
                this.configModule = new ConfigModule();
            }
            if (this.appModule == null) {
                this.appModule = new AppModule2();
            }
            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            if (this.serviceModule2 == null) {
                this.serviceModule2 = new ServiceModule2();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.coreModule == null) {
                this.coreModule = new CoreModule();
            }
            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (this.syncModule == null) {
                this.syncModule = new SyncModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (this.deviceModule == null) {
                this.deviceModule = new DeviceModule();
            }
            // The builder is passed whole; the constructor copies two modules and initialize reads
            // the rest.
            return new AppComponent(this);
        }

        public Builder applicationModule(ApplicationModuleHolder applicationModule) {
            // checkNotNull throws NullPointerException at once for null, so build() only sees a
            // null module when this setter was never called.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
