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
import javax.inject.Provider;

/**
 * Wires every dependency of the app by hand. Each field holds a provider that the getters below
 * read, so a field must be set in initialize before any getter or inject call uses it.
 */
public final class AppComponent implements MTokenComponent {
    private LoggingInterceptorProvider loggingInterceptorProvider;
    private Provider<HttpClient> httpClientProvider;
    private Provider<RestClient> restClientProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<DataRepository> dataRepositoryProvider;
    private Provider<Storage> storageProvider;
    private Provider<TimeSource> timeSourceProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<ResourceProvider> resourceProviderProvider;
    private CipherSpecFactory cipherSpecProvider;
    private Provider<CryptoProvider> cryptoProvider;
    private Provider<LoginAttempts> loginAttemptsProvider;
    private Provider<LoginSession> loginSessionProvider;
    private Provider<LoginRepository> loginRepositoryProvider;
    private Provider<AppState> appStateProvider;
    private Provider<LoginValidator> loginValidatorProvider;
    private Provider<TimeProvider> timeProvider;
    private Provider<LoginManager> loginManagerProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<LocalDataSource> localDataSourceProvider;
    private Provider<ClipboardHelper> clipboardHelperProvider;
    private Provider<TelephonyHelper> telephonyHelperProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<DeviceEnvironment> deviceEnvironmentProvider;
    private Provider<MessageStore> messageStoreProvider;
    private Provider<AccountSettings> accountSettingsProvider;
    private Provider<AppConfig> secondaryConfigProvider;
    private Provider<AppConfig> tertiaryConfigProvider;
    private Provider<SessionRepository> sessionRepositoryProvider;
    private Provider<ClientParams> clientParamsProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<TokenRepository> tokenRepositoryProvider;
    private Provider<TextFormatter> textFormatterProvider;
    private Provider<AnimationDurationProvider> animationDurationProvider;
    private Provider<IdGenerator> idGeneratorProvider;
    private Provider<AppLifecycle> appLifecycleProvider;
    private Provider<RandomProvider> randomProvider;
    private Provider<SecureStore> secureStoreProvider;
    private Provider<ViewVisibilityController> viewVisibilityControllerProvider;
    private Provider<SessionTimeout> sessionTimeoutProvider;
    private Provider<NotificationRepository> notificationRepositoryProvider;
    private Provider<InboxRepository> inboxRepositoryProvider;
    private ApplicationContextFactory contextProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<ConnectivityChecker> connectivityCheckerProvider;
    private Provider<NetworkStateMonitor> networkStateMonitorProvider;
    private Provider<AppConfig> configProvider;
    private Provider<NetworkClient> networkClientProvider;
    private Provider<Resettable> resettableProvider;
    private Provider<Preferences> preferencesProvider;
    private Provider<ServerConfig> serverConfigProvider;
    private Provider<ServerConfigManager> serverConfigManagerProvider;
    private Provider<AccountStore> accountStoreProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<BluetoothManager> bluetoothManagerProvider;
    private Provider<ClipboardManager> clipboardManagerProvider;
    private Provider<LocationManager> locationManagerProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    private Provider<PackageManager> packageManagerProvider;
    private Provider<TelephonyManager> telephonyManagerProvider;
    private Provider<WifiManager> wifiManagerProvider;
    private Provider<StringHelper> stringHelperProvider;
    private Provider<AuthApi> authApiProvider;
    private Provider<ResourceStrings> resourceStringsProvider;
    private ApplicationModuleHolder applicationModule;
    private AccountModule accountModule;
    private UseCaseModule useCaseModule;

    /**
     * The three modules are kept on the instance because the unscoped getters below call into them
     * on every request, long after the builder is gone.
     */
    private AppComponent(Builder builder) {
        this.applicationModule = builder.applicationModule;
        this.accountModule = builder.accountModule;
        this.useCaseModule = builder.useCaseModule;
        // Runs last so that the modules read by the getters are already set when the provider
        // graph is built.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory captures the provider fields it is handed at creation time,
     * so a dependency must be assigned above its first use. If it is not, the dependent factory
     * captures null and fails only when its get() is first called.
     */
    private void initialize(final Builder builder) {
        // Created first because most system service, login, database and device factories below
        // take this context provider. It is not wrapped in ScopedProvider, unlike nearly
        // everything else.
        this.contextProvider = ApplicationContextFactory.create(builder.applicationModule);
        // Connectivity manager, then checker, then monitor form a chain. Each one must exist
        // before the next is built.
        this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.connectivityCheckerProvider = DoubleCheck.provider(ConnectivityCheckerFactory.create(builder.connectivityModule, this.connectivityManagerProvider));
        this.networkStateMonitorProvider = DoubleCheck.provider(NetworkStateMonitorFactory.create(builder.connectivityModule, this.connectivityCheckerProvider));
        this.configProvider = DoubleCheck.provider(ConfigFactory.create(builder.configModule));
        // Needs the network state monitor and the config provider, so it has to come after both of
        // them.
        this.networkClientProvider = DoubleCheck.provider(NetworkClientFactory.create(builder.connectivityModule, this.contextProvider, this.networkStateMonitorProvider, this.configProvider));
        this.resettableProvider = DoubleCheck.provider(ResettableFactory.create(builder.appModule, this.contextProvider));
        this.preferencesProvider = DoubleCheck.provider(PreferencesProvider.create(builder.serviceModule, this.contextProvider));
        this.serverConfigProvider = DoubleCheck.provider(ServerConfigFactory.create(builder.serviceModule));
        // Depends on serverConfigProvider from the line above.
        this.serverConfigManagerProvider = DoubleCheck.provider(ServerConfigManagerFactory.create(builder.serviceModule, this.contextProvider, this.serverConfigProvider));
        this.accountStoreProvider = DoubleCheck.provider(AccountStoreFactory.create(builder.accountModule));
        this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(builder.applicationModule));
        this.resourcesProvider = DoubleCheck.provider(ResourcesFactory.create(builder.applicationModule));
        this.bluetoothManagerProvider = DoubleCheck.provider(BluetoothManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.clipboardManagerProvider = DoubleCheck.provider(ClipboardManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.locationManagerProvider = DoubleCheck.provider(LocationManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.packageManagerProvider = DoubleCheck.provider(PackageManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.telephonyManagerProvider = DoubleCheck.provider(TelephonyManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.wifiManagerProvider = DoubleCheck.provider(WifiManagerProvider.create(builder.systemServiceModule, this.contextProvider));
        this.stringHelperProvider = DoubleCheck.provider(StringHelperFactory.create(builder.appModule));
        // The string helper is created just above because the auth API, the data and storage
        // repositories, and several app-module factories all take it.
        this.authApiProvider = DoubleCheck.provider(AuthApiProvider.create(builder.networkModule, this.stringHelperProvider));
        this.resourceStringsProvider = DoubleCheck.provider(ResourceStringsProvider.create(builder.networkModule, this.resourcesProvider));
        // Left unwrapped, so every get() builds a fresh HttpLogger through NetworkModule. Its only
        // consumer is the HTTP client factory on the next line.
        this.loggingInterceptorProvider = LoggingInterceptorProvider.create(builder.networkModule);
        this.httpClientProvider = DoubleCheck.provider(HttpClientProvider.create(builder.networkModule, this.loggingInterceptorProvider));
        // The REST client needs both the resource strings, which supply the base URL, and the HTTP
        // client. Both must already be assigned.
        this.restClientProvider = DoubleCheck.provider(RestClientProvider.create(builder.networkModule, this.resourceStringsProvider, this.httpClientProvider));
        this.apiServiceProvider = DoubleCheck.provider(ApiServiceProvider.create(builder.networkModule, this.restClientProvider));
        this.dataRepositoryProvider = DoubleCheck.provider(DataRepositoryFactory.create(builder.dataModule, this.configProvider, this.stringHelperProvider));
        this.storageProvider = DoubleCheck.provider(StorageFactory.create(builder.dataModule, this.stringHelperProvider));
        this.timeSourceProvider = DoubleCheck.provider(TimeSourceFactory.create(builder.dataModule));
        this.notificationHelperProvider = DoubleCheck.provider(NotificationHelperFactory.create(builder.dataModule, this.notificationManagerProvider));
        // Needs storageProvider and resourcesProvider, so it must stay below both of them.
        this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(builder.dataModule, this.storageProvider, this.resourcesProvider));
        // Not wrapped in ScopedProvider. It is only handed to the crypto provider factory.
        this.cipherSpecProvider = CipherSpecFactory.create(builder.cryptoModule);
        this.cryptoProvider = DoubleCheck.provider(CryptoProviderFactory.create(builder.cryptoModule, this.cipherSpecProvider));
        this.loginAttemptsProvider = DoubleCheck.provider(LoginAttemptsFactory.create(builder.loginModule));
        this.loginSessionProvider = DoubleCheck.provider(LoginSessionFactory.create(builder.loginModule, this.contextProvider));
        // Login attempts are created first because both the login repository and the login manager
        // consume them.
        this.loginRepositoryProvider = DoubleCheck.provider(LoginRepositoryFactory.create(builder.loginModule, this.contextProvider, this.loginAttemptsProvider));
        this.appStateProvider = DoubleCheck.provider(AppStateFactory.create(builder.appModule));
        this.loginValidatorProvider = DoubleCheck.provider(LoginValidatorFactory.create(builder.loginModule, this.appStateProvider));
        this.timeProvider = DoubleCheck.provider(TimeProviderFactory.create(builder.configModule));
        // Must follow the login attempts, the login repository and the time provider.
        this.loginManagerProvider = DoubleCheck.provider(LoginManagerFactory.create(builder.loginModule, this.loginAttemptsProvider, this.loginRepositoryProvider, this.timeProvider));
        this.appDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.databaseModule, this.contextProvider));
        // The local data source reads through the database provider from the line above.
        this.localDataSourceProvider = DoubleCheck.provider(LocalDataSourceFactory.create(builder.databaseModule, this.appDatabaseProvider));
        this.clipboardHelperProvider = DoubleCheck.provider(ClipboardHelperFactory.create(builder.deviceModule, this.clipboardManagerProvider));
        this.telephonyHelperProvider = DoubleCheck.provider(TelephonyHelperFactory.create(builder.deviceModule, this.contextProvider, this.telephonyManagerProvider));
        this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(builder.deviceModule, this.contextProvider));
        this.deviceEnvironmentProvider = DoubleCheck.provider(DeviceEnvironmentFactory.create(builder.deviceModule));
        this.messageStoreProvider = DoubleCheck.provider(MessageStoreFactory.create(builder.messagingModule, this.contextProvider));
        this.accountSettingsProvider = DoubleCheck.provider(AccountSettingsFactory.create(builder.accountModule));
        this.secondaryConfigProvider = DoubleCheck.provider(SecondaryConfigFactory.create(builder.configModule));
        this.tertiaryConfigProvider = DoubleCheck.provider(TertiaryConfigFactory.create(builder.configModule));
        this.sessionRepositoryProvider = DoubleCheck.provider(SessionRepositoryFactory.create(builder.serviceModule, this.stringHelperProvider, this.resourcesProvider));
        this.clientParamsProvider = DoubleCheck.provider(ClientParamsFactory.create(builder.serviceModule));
        this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(builder.serviceModule, this.clientParamsProvider));
        this.tokenRepositoryProvider = DoubleCheck.provider(TokenRepositoryFactory.create(builder.serviceModule));
        this.textFormatterProvider = DoubleCheck.provider(TextFormatterFactory.create(builder.appModule, this.resourcesProvider));
        this.animationDurationProvider = DoubleCheck.provider(AnimationDurationProviderFactory.create(builder.appModule));
        this.idGeneratorProvider = DoubleCheck.provider(IdGeneratorFactory.create(builder.appModule, this.stringHelperProvider));
        this.appLifecycleProvider = DoubleCheck.provider(AppLifecycleFactory.create(builder.appModule, this.appStateProvider));
        this.randomProvider = DoubleCheck.provider(RandomProviderFactory.create(builder.appModule, this.stringHelperProvider));
        // Needs the id generator and the string helper, which are both assigned earlier.
        this.secureStoreProvider = DoubleCheck.provider(SecureStoreFactory.create(builder.appModule, this.idGeneratorProvider, this.stringHelperProvider));
        this.viewVisibilityControllerProvider = DoubleCheck.provider(ViewVisibilityControllerFactory.create(builder.appModule, this.contextProvider));
        // Shares appStateProvider with the login validator and the app lifecycle.
        this.sessionTimeoutProvider = DoubleCheck.provider(SessionTimeoutFactory.create(builder.appModule, this.appStateProvider, this.stringHelperProvider));
        this.notificationRepositoryProvider = DoubleCheck.provider(NotificationRepositoryFactory.create(builder.serviceModule));
        this.inboxRepositoryProvider = DoubleCheck.provider(InboxRepositoryFactory.create(builder.serviceModule));
    }

    /**
     * Fills the application's fields. It must be called after build(), because the component's
     * providers only exist once the constructor has run.
     */
    @Override
    public void inject(MTokenApplication mTokenApplication) {
        injectApplication(mTokenApplication);
    }

    @Override
    public AppPreferences getAppPreferences() {
        return appPreferencesProvider.get();
    }

    @Override
    public Resources getResources() {
        return resourcesProvider.get();
    }

    @Override
    public NotificationManager getNotificationManager() {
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
    public DataRepository getDataRepository() {
        return dataRepositoryProvider.get();
    }

    @Override
    public Storage getStorage() {
        return storageProvider.get();
    }

    @Override
    public TimeSource getTimeSource() {
        return timeSourceProvider.get();
    }

    @Override
    public NotificationHelper getNotificationHelper() {
        return notificationHelperProvider.get();
    }

    @Override
    public ResourceProvider getResourceProvider() {
        return resourceProviderProvider.get();
    }

    @Override
    public NetworkClient getNetworkClient() {
        return networkClientProvider.get();
    }

    @Override
    public LoginRepository getLoginRepository() {
        return loginRepositoryProvider.get();
    }

    @Override
    public LocalDataSource getLocalDataSource() {
        return localDataSourceProvider.get();
    }

    @Override
    public ClipboardHelper getClipboardHelper() {
        return clipboardHelperProvider.get();
    }

    @Override
    public TelephonyHelper getTelephonyHelper() {
        return telephonyHelperProvider.get();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfoProvider.get();
    }

    /**
     * Not part of MTokenComponent. Each call asks AccountServiceFactory for a service built from
     * the current data and login repositories.
     */
    public AccountService getAccountService() {
        return AccountServiceFactory.provide(accountModule, dataRepositoryProvider.get(), loginRepositoryProvider.get());
    }

    @Override
    public AppConfig getSecondaryConfig() {
        return secondaryConfigProvider.get();
    }

    @Override
    public AppConfig getConfig() {
        return configProvider.get();
    }

    @Override
    public AppConfig getTertiaryConfig() {
        return tertiaryConfigProvider.get();
    }

    /**
     * The use case getters call their factory on every request, so nothing here reuses a use case
     * instance between calls. Only the arguments come from the stored providers.
     */
    @Override
    public ValidateInputUseCase getValidateInputUseCase() {
        return ValidateInputUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public SyncSessionUseCase getSyncSessionUseCase() {
        return SyncSessionUseCaseFactory.provide(useCaseModule, sessionRepositoryProvider.get(), apiClientProvider.get());
    }

    @Override
    public FormatAmountUseCase getFormatAmountUseCase() {
        return FormatAmountUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public ParseQrCodeUseCase getParseQrCodeUseCase() {
        return ParseQrCodeUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public FetchStatusUseCase getFetchStatusUseCase() {
        return FetchStatusUseCaseFactory.provide(useCaseModule, apiClientProvider.get());
    }

    @Override
    public CheckLoginSessionUseCase getCheckLoginSessionUseCase() {
        return CheckLoginSessionUseCaseFactory.provide(useCaseModule, loginSessionProvider.get());
    }

    @Override
    public ValidatePinUseCase getValidatePinUseCase() {
        return ValidatePinUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public ActivateTokenUseCase getActivateTokenUseCase() {
        return ActivateTokenUseCaseFactory.provide(useCaseModule, apiClientProvider.get(), tokenRepositoryProvider.get());
    }

    @Override
    public GetTokenUseCase getGetTokenUseCase() {
        return GetTokenUseCaseFactory.provide(useCaseModule, tokenRepositoryProvider.get());
    }

    @Override
    public CheckPermissionsUseCase getCheckPermissionsUseCase() {
        return CheckPermissionsUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public CheckBiometricsUseCase getCheckBiometricsUseCase() {
        return CheckBiometricsUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public GenerateOtpUseCase getGenerateOtpUseCase() {
        return GenerateOtpUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public VerifyOtpUseCase getVerifyOtpUseCase() {
        return VerifyOtpUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public ChangePinUseCase getChangePinUseCase() {
        return ChangePinUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public CreatePinUseCase getCreatePinUseCase() {
        return CreatePinUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public ParseDeepLinkUseCase getParseDeepLinkUseCase() {
        return ParseDeepLinkUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public CheckAppVersionUseCase getCheckAppVersionUseCase() {
        return CheckAppVersionUseCaseFactory.provide(useCaseModule);
    }

    @Override
    public ConfirmTransactionUseCase getConfirmTransactionUseCase() {
        // The transaction parser is also requested fresh from the use case module on each call.
        return ConfirmTransactionUseCaseFactory.provide(useCaseModule, TransactionParserFactory.provide(useCaseModule));
    }

    @Override
    public FetchTransactionsUseCase getFetchTransactionsUseCase() {
        return FetchTransactionsUseCaseFactory.provide(useCaseModule, apiClientProvider.get());
    }

    @Override
    public ApproveTransactionUseCase getApproveTransactionUseCase() {
        return ApproveTransactionUseCaseFactory.provide(useCaseModule, apiClientProvider.get());
    }

    @Override
    public RejectTransactionUseCase getRejectTransactionUseCase() {
        return RejectTransactionUseCaseFactory.provide(useCaseModule, apiClientProvider.get());
    }

    @Override
    public DeleteTokenUseCase getDeleteTokenUseCase() {
        return DeleteTokenUseCaseFactory.provide(useCaseModule, tokenRepositoryProvider.get());
    }

    @Override
    public LoadAccountUseCase getLoadAccountUseCase() {
        // Goes through getAccountService, so the account service is built again for each use case
        // returned.
        return LoadAccountUseCaseFactory.provide(useCaseModule, getAccountService());
    }

    @Override
    public UpdateAccountUseCase getUpdateAccountUseCase() {
        return UpdateAccountUseCaseFactory.provide(useCaseModule, getAccountService(), apiClientProvider.get());
    }

    @Override
    public ValidateLoginUseCase getValidateLoginUseCase() {
        return ValidateLoginUseCaseFactory.provide(useCaseModule, loginValidatorProvider.get());
    }

    @Override
    public FetchDevicesUseCase getFetchDevicesUseCase() {
        return FetchDevicesUseCaseFactory.provide(useCaseModule, apiClientProvider.get());
    }

    @Override
    public RegisterDeviceUseCase getRegisterDeviceUseCase() {
        return RegisterDeviceUseCaseFactory.provide(useCaseModule, apiClientProvider.get());
    }

    @Override
    public LogoutUseCase getLogoutUseCase() {
        return LogoutUseCaseFactory.provide(useCaseModule, loginManagerProvider.get());
    }

    @Override
    public LoginUseCase getLoginUseCase() {
        return LoginUseCaseFactory.provide(useCaseModule, loginAttemptsProvider.get(), loginManagerProvider.get());
    }

    @Override
    public RefreshSessionUseCase getRefreshSessionUseCase() {
        return RefreshSessionUseCaseFactory.provide(useCaseModule, loginManagerProvider.get());
    }

    @Override
    public CollectDeviceDataUseCase getCollectDeviceDataUseCase() {
        // Combines three providers. Telephony and device info come from the device module, and the
        // session comes from the login module.
        return CollectDeviceDataUseCaseFactory.provide(useCaseModule, telephonyHelperProvider.get(), deviceInfoProvider.get(), loginSessionProvider.get());
    }

    @Override
    public GetAccountsUseCase getGetAccountsUseCase() {
        return GetAccountsUseCaseFactory.provide(useCaseModule, accountStoreProvider.get());
    }

    @Override
    public SaveSettingsUseCase getSaveSettingsUseCase() {
        return SaveSettingsUseCaseFactory.provide(useCaseModule, accountSettingsProvider.get());
    }

    @Override
    public LoadSettingsUseCase getLoadSettingsUseCase() {
        return LoadSettingsUseCaseFactory.provide(useCaseModule, accountSettingsProvider.get());
    }

    @Override
    public RenewTokenUseCase getRenewTokenUseCase() {
        return RenewTokenUseCaseFactory.provide(useCaseModule, tokenRepositoryProvider.get());
    }

    @Override
    public ShowNotificationUseCase getShowNotificationUseCase() {
        return ShowNotificationUseCaseFactory.provide(useCaseModule, notificationManagerProvider.get());
    }

    @Override
    public TextFormatter getTextFormatter() {
        return textFormatterProvider.get();
    }

    @Override
    public AppLifecycle getAppLifecycle() {
        return appLifecycleProvider.get();
    }

    @Override
    public StringHelper getStringHelper() {
        return stringHelperProvider.get();
    }

    @Override
    public RandomProvider getRandomProvider() {
        return randomProvider.get();
    }

    @Override
    public SecureStore getSecureStore() {
        return secureStoreProvider.get();
    }

    @Override
    public ViewVisibilityController getViewVisibilityController() {
        return viewVisibilityControllerProvider.get();
    }

    @Override
    public SessionTimeout getSessionTimeout() {
        return sessionTimeoutProvider.get();
    }

    @Override
    public NotificationRepository getNotificationRepository() {
        return notificationRepositoryProvider.get();
    }

    /**
     * Sets five fields on the application from their providers and returns the same instance it
     * was given.
     */
    private MTokenApplication injectApplication(MTokenApplication mTokenApplication) {
        MTokenApplicationInjector.injectNetworkClient(mTokenApplication, networkClientProvider.get());
        MTokenApplicationInjector.injectResettable(mTokenApplication, resettableProvider.get());
        MTokenApplicationInjector.injectPreferences(mTokenApplication, preferencesProvider.get());
        MTokenApplicationInjector.injectServerConfigManager(mTokenApplication, serverConfigManagerProvider.get());
        MTokenApplicationInjector.injectAccountStore(mTokenApplication, accountStoreProvider.get());
        return mTokenApplication;
    }

    /**
     * Only the application module can be supplied from outside, since no other setter exists.
     * Every other module is always a default instance created in build().
     */
    public static final class Builder {
        private ConnectivityModule connectivityModule;

        private ApplicationModuleHolder applicationModule;

        private SystemServiceModule systemServiceModule;

        private ConfigModule configModule;

        private AppModule appModule;

        private ServiceModule serviceModule;

        private AccountModule accountModule;

        private NetworkModule networkModule;

        private DataModule dataModule;

        private CryptoModule cryptoModule;

        private LoginModule loginModule;

        private DatabaseModule databaseModule;

        private DeviceModule deviceModule;

        private MessagingModule messagingModule;

        private UseCaseModule useCaseModule;

        private Builder() {
        }

        /**
         * Unset modules get their no-argument default. The application module has no default and
         * is checked instead.
         */
        public MTokenComponent build() {
            if (this.connectivityModule == null) {
                this.connectivityModule = new ConnectivityModule();
            }
            // Fails the build when applicationModule(...) was never called, because the context
            // and several resources depend on it.
            NullChecks.requireModule(this.applicationModule, ApplicationModuleHolder.class);
            if (this.systemServiceModule == null) {
                this.systemServiceModule = new SystemServiceModule();
            }
            if (this.configModule == null) {
                this.configModule = new ConfigModule();
            }
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            if (this.accountModule == null) {
                this.accountModule = new AccountModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (this.cryptoModule == null) {
                this.cryptoModule = new CryptoModule();
            }
            if (this.loginModule == null) {
                this.loginModule = new LoginModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (this.deviceModule == null) {
                this.deviceModule = new DeviceModule();
            }
            if (this.messagingModule == null) {
                this.messagingModule = new MessagingModule();
            }
            if (this.useCaseModule == null) {
                this.useCaseModule = new UseCaseModule();
            }
            return new AppComponent(this);
        }

        public Builder applicationModule(ApplicationModuleHolder applicationModule) {
            // A null argument is rejected here rather than at build time.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
