package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import hr.telleza.android.credem.ui.main.MainActivity;
import hr.telleza.android.credem.ui.main.MainContract;
import hr.telleza.android.credem.ui.main.mainnavigation.MainNavigationDrawerAdapter;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationItemProvider;
import hr.telleza.android.credem.ui.prelogin.PreloginActivity;
import hr.telleza.android.credem.ui.prelogin.PreloginContract;
import hr.telleza.android.credem.ui.prelogin.PreloginPresenterImpl;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;
import hr.telleza.android.credem.utils.view.CryptoValueBinder;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

/**
 * Dagger component implementation
 */
public final class AppComponentImpl implements ActivityComponent {

    /**
     * Source of every dependency the component does not build itself; each read goes through a
     * null check, so a null from it fails at the call with a NullPointerException.
     */
    private MessagingComponent appModuleDeps;
    /**
     * Also kept for getContext(), which reads the context directly instead of through
     * contextProvider.
     */
    private AppModule appModule;

    /**
     * Providers wrapped in DoubleCheck hand out one shared instance for the life of this
     * component; the plain Factory fields below build or fetch again on every get().
     */
    private Provider<android.support.v4.app.m> fragmentActivityProvider;
    private ContextProvider contextProvider;
    private Provider<ToastPresenter> dataProvider;
    private Provider<ActiveFragmentChecker> dialogProvider;
    private Provider<PreloginContract.Presenter> preloginPresenterProvider;
    private ListCheckerFactory adapterFactory;
    private ResourcesFactory viewFactory;
    private Provider<FragmentNavigator> mainPresenterProvider;
    private Provider<MainContract.MainPresenter> mainNavigationProvider;
    private Provider<AppScope> settingsProvider;
    private Provider<LayoutInflater> layoutInflaterProvider;
    private ViewVisibilityControllerFactory drawerFactory;
    private Provider<MainNavigationDrawerAdapter> drawerAdapterProvider;
    private Provider<NavigationItemProvider> mainNavigationPresenterProvider;
    private Provider<AnimationFactory> animationFactoryProvider;
    private Provider<InputMethodManager> inputMethodManagerProvider;
    private Provider<KeyboardHost> keyboardProvider;
    private TelephonyHelperFactory resourcesFactory;
    private Provider<DialogFactory2> dialogFactoryProvider;

    /**
     * The builder has already verified that all three inputs are non-null, so initialize() can use
     * them without checks.
     */
    private AppComponentImpl(Builder builder) {
        this.appModuleDeps = builder.appModuleDeps;
        this.appModule = builder.appModule;
        initialize(builder);
    }

    /**
     * Set appModule, presenterModule and appModuleDeps before build(); any one left unset makes
     * build() throw.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Initializes this dagger component
     */
    private void initialize(final Builder builder) {
        // Order matters here: each provider must be assigned before any later provider takes it as
        // an argument, or that provider would receive a null field and fail only on its first
        // get().
        this.fragmentActivityProvider = DoubleCheck.provider(
                FragmentActivityProvider.create(builder.appModule));
        // Not wrapped in DoubleCheck. Every get() asks the module again, which returns the same
        // activity each time.
        this.contextProvider = ContextProvider.create(builder.appModule);
        // Built after contextProvider because it reads from it. Wrapping in DoubleCheck means the
        // context is only read on the first get().
        this.dataProvider = DoubleCheck.provider(
                ToastPresenterFactory.create(builder.appModule, this.contextProvider));
        this.dialogProvider = DoubleCheck.provider(
                NavigatorProvider.create(builder.appModule));
        // Comes from presenterModule, not appModule, so the presenter is shared by every inject
        // call on this component.
        this.preloginPresenterProvider = DoubleCheck.provider(
                PreloginPresenterFactory.create(builder.presenterModule));
        // These three adapters re-read appModuleDeps on every get(). They must exist before
        // mainPresenterProvider and drawerAdapterProvider, which take them as arguments.
        this.adapterFactory = new ListCheckerFactory(builder.appModuleDeps);
        this.viewFactory = new ResourcesFactory(builder.appModuleDeps);
        // Single FragmentNavigator for this component; getNavigationProvider() and both
        // presenters' setRouter calls all receive this same instance.
        this.mainPresenterProvider = DoubleCheck.provider(
                FragmentNavigatorFactory.create(
                        builder.appModule, this.fragmentActivityProvider, this.adapterFactory,
                        this.viewFactory));
        this.mainNavigationProvider = DoubleCheck.provider(
                MainPresenterFactory.create(builder.presenterModule));
        this.settingsProvider = DoubleCheck.provider(AppScopeProvider.create(builder.appModule, this.contextProvider));
        this.layoutInflaterProvider = DoubleCheck.provider(
                LayoutInflaterFactory.create(builder.appModule, this.contextProvider));
        this.drawerFactory = new ViewVisibilityControllerFactory(builder.appModuleDeps);
        // Needs layoutInflaterProvider, adapterFactory, viewFactory and drawerFactory already
        // assigned above.
        this.drawerAdapterProvider = DoubleCheck.provider(
                MainNavigationDrawerAdapterFactory.create(
                        builder.appModule, this.layoutInflaterProvider, this.adapterFactory,
                        this.viewFactory, this.drawerFactory));
        this.mainNavigationPresenterProvider = DoubleCheck.provider(
                MainNavigationPresenterFactory.create(builder.appModule));
        this.animationFactoryProvider = DoubleCheck.provider(AnimationFactoryProvider.create(builder.appModule, this.contextProvider));
        this.inputMethodManagerProvider = DoubleCheck.provider(
                InputMethodManagerFactory.create(builder.appModule, this.contextProvider));
        // Depends on inputMethodManagerProvider, so it has to be created after it.
        this.keyboardProvider = DoubleCheck.provider(
                KeyboardHelperFactory.create(
                        builder.appModule, this.inputMethodManagerProvider));
        this.resourcesFactory = new TelephonyHelperFactory(builder.appModuleDeps);
        // Last one built because it needs contextProvider, viewFactory and resourcesFactory.
        // Resources and TelephonyHelper are read only on the first get().
        this.dialogFactoryProvider = DoubleCheck.provider(
                DialogFactoryProvider.create(
                        builder.appModule, this.contextProvider, this.viewFactory,
                        this.resourcesFactory));
    }

    /**
     * Fills the activity's injectable fields; call it before the activity uses any of them.
     */
    @Override
    public void inject(PreloginActivity activity) {
        injectPreloginActivityMembers(activity);
    }

    @Override
    public void inject(PreloginPresenterImpl presenter) {
        injectPreloginPresenterMembers(presenter);
    }

    @Override
    public void inject(MainActivity activity) {
        injectMainActivityMembers(activity);
    }

    @Override
    public void inject(hr.telleza.android.credem.ui.main.MainPresenterImpl presenter) {
        injectMainPresenterMembers(presenter);
    }

    @Override
    public void inject(CalculatedCryptoValueView view) {
        injectCalculatedCryptoValueViewMembers(view);
    }

    /**
     * Each getter below passes a value from appModuleDeps straight through. A null from
     * appModuleDeps throws NullPointerException here instead of being returned.
     */
    @Override
    public PreferenceStore getPreferenceStore() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPreferenceStore(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Resources getResources() {
        return Preconditions.checkNotNull(
                appModuleDeps.getResources(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationManager getNotificationManager() {
        return Preconditions.checkNotNull(
                appModuleDeps.getNotificationManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConfigProvider getConfigProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.getConfigProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppInfo getAppInfo() {
        return Preconditions.checkNotNull(
                appModuleDeps.getAppInfo(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Repository getRepository() {
        return Preconditions.checkNotNull(
                appModuleDeps.getRepository(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Storage getStorage() {
        return Preconditions.checkNotNull(
                appModuleDeps.getStorage(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Logger getLogger() {
        return Preconditions.checkNotNull(
                appModuleDeps.getLogger(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationChannelCreator getNotificationChannelCreator() {
        return Preconditions.checkNotNull(
                appModuleDeps.getNotificationChannelCreator(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationBuilderFactory getNotificationBuilderFactory() {
        return Preconditions.checkNotNull(
                appModuleDeps.getNotificationBuilderFactory(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkClient getNetworkClient() {
        return Preconditions.checkNotNull(
                appModuleDeps.getNetworkClient(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileCache getFileCache() {
        return Preconditions.checkNotNull(
                appModuleDeps.getFileCache(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserDao getUserDao() {
        return Preconditions.checkNotNull(
                appModuleDeps.getUserDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ClipboardHelper getClipboardHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.getClipboardHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TelephonyHelper getTelephonyHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.getTelephonyHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return Preconditions.checkNotNull(
                appModuleDeps.getDeviceInfo(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The three scheduler getters all return Config2; they differ only in which appModuleDeps
     * method they call.
     */
    @Override
    public Config2 getObserveScheduler() {
        return Preconditions.checkNotNull(
                appModuleDeps.getObserveScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Config2 getSubscribeScheduler() {
        return Preconditions.checkNotNull(
                appModuleDeps.getSubscribeScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Config2 getUnsubscribeScheduler() {
        return Preconditions.checkNotNull(
                appModuleDeps.getUnsubscribeScheduler(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SecurityChecker getSecurityChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.getSecurityChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RenewTokenUseCase getRenewTokenUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getRenewTokenUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public KeyProvider getKeyProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.getKeyProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinValidationUseCase getPinValidationUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinValidationUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpValidator getOtpValidator() {
        return Preconditions.checkNotNull(
                appModuleDeps.getOtpValidator(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public GetMigrationStatusUseCase getMigrationStatusUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getMigrationStatusUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinManager getPinManager() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MigrateTokenUseCase getMigrateTokenUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getMigrateTokenUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BiometricsHelper getBiometricsHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.getBiometricsHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinHasher getPinHasher() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinHasher(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinStorage getPinStorage() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinStorage(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LoginService getLoginService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getLoginService(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ErrorMapper getErrorMapper() {
        return Preconditions.checkNotNull(
                appModuleDeps.getErrorMapper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinChecker getPinChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SchedulerProvider getSchedulerProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.getSchedulerProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SettingsService getSettingsService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getSettingsService(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinValidator getPinValidator() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinValidator(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChangePinUseCase getChangePinUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getChangePinUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ExchangeKeysUseCase getExchangeKeysUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getExchangeKeysUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinUseCase getPinUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BiometricsUseCase getBiometricsUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getBiometricsUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinGenerator getPinGenerator() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinGenerator(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenChangeChecker getTokenChangeChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.getTokenChangeChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SyncUseCase getSyncUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getSyncUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransactionLoader getTransactionLoader() {
        return Preconditions.checkNotNull(
                appModuleDeps.getTransactionLoader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConfirmPaymentUseCase getConfirmPaymentUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getConfirmPaymentUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RejectPaymentUseCase getRejectPaymentUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getRejectPaymentUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MacService getMacService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getMacService(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpService getOtpService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getOtpService(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public QrService getQrService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getQrService(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinEncryptionUseCase getPinEncryptionUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getPinEncryptionUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SessionService getSessionService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getSessionService(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RecordProvider getRecordProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.getRecordProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StoreRecordUseCase getStoreRecordUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.getStoreRecordUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenStore getTokenStore() {
        return Preconditions.checkNotNull(
                appModuleDeps.getTokenStore(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationCanceller getNotificationCanceller() {
        return Preconditions.checkNotNull(
                appModuleDeps.getNotificationCanceller(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnimationDurationProvider getAnimationDurationProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.getAnimationDurationProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ListChecker getListChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.getListChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StringHelper getStringHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.getStringHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DigitsSanitizer getDigitsSanitizer() {
        return Preconditions.checkNotNull(
                appModuleDeps.getDigitsSanitizer(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ResultMapper getResultMapper() {
        return Preconditions.checkNotNull(
                appModuleDeps.getResultMapper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ViewVisibilityController getViewVisibilityController() {
        return Preconditions.checkNotNull(
                appModuleDeps.getViewVisibilityController(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IntentExtrasReader getIntentExtrasReader() {
        return Preconditions.checkNotNull(
                appModuleDeps.getIntentExtrasReader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StatusWordChecker getStatusWordChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.getStatusWordChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Goes through the checked static helper, so a null context throws here just as it would
     * through contextProvider.
     */
    @Override
    public Context getContext() {
        return ContextProvider.provideContextChecked(appModule);
    }

    /**
     * Returns the shared FragmentNavigator held by mainPresenterProvider.
     */
    @Override
    public FragmentNavigator getNavigationProvider() {
        return mainPresenterProvider.get();
    }

    @Override
    public ToastPresenter getDataProvider() {
        return dataProvider.get();
    }

    @Override
    public DialogFactory2 getDialogFactory() {
        return dialogFactoryProvider.get();
    }

    @Override
    public AnimationFactory getAnimationFactory() {
        return animationFactoryProvider.get();
    }

    /**
     * Base-activity fields are set first, then the PreloginActivity-specific fields. Scoped values
     * come from the DoubleCheck providers; the rest are fetched fresh from appModuleDeps on each
     * injection.
     */
    private PreloginActivity injectPreloginActivityMembers(PreloginActivity instance) {
        BaseActivityInjector.setFragmentManager(instance, fragmentActivityProvider.get());
        BaseActivityInjector.setToastPresenter(instance, dataProvider.get());
        BaseActivityInjector.setActiveFragmentChecker(instance, dialogProvider.get());
        BaseActivityInjector.setListChecker(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getListChecker(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginActivityInjector.setIntentParser(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getIntentExtrasReader(),
                        "Cannot return null from a non-@Nullable component method"));
        // The presenter is the same instance on every injection, because preloginPresenterProvider
        // is scoped.
        hr.telleza.android.credem.ui.prelogin.PreloginActivityInjector.setPresenter(
                instance, preloginPresenterProvider.get());
        return instance;
    }

    /**
     * Sets the shared presenter base fields first (data source, router, the three schedulers),
     * then the prelogin-specific ones. Each dependency argument is null-checked before it is
     * assigned.
     */
    private PreloginPresenterImpl injectPreloginPresenterMembers(PreloginPresenterImpl instance) {
        PresenterInjector.setDataSource(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        // The router is the component-wide FragmentNavigator, the same one the main presenter
        // receives.
        PresenterInjector.setRouter(instance, mainPresenterProvider.get());
        PresenterInjector.setObserveScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getObserveScheduler(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getSubscribeScheduler(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getUnsubscribeScheduler(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setLoginService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getSettingsService(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setUserChecker(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getLogger(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setCredentialsMapper(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getStorage(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setSessionService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getMacService(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses the same base sequence as injectPreloginActivityMembers, followed by the main-activity
     * fields, all of which are scoped except the notification manager.
     */
    private MainActivity injectMainActivityMembers(MainActivity instance) {
        BaseActivityInjector.setFragmentManager(instance, fragmentActivityProvider.get());
        BaseActivityInjector.setToastPresenter(instance, dataProvider.get());
        BaseActivityInjector.setActiveFragmentChecker(instance, dialogProvider.get());
        BaseActivityInjector.setListChecker(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getListChecker(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainActivityInjector.setPresenter(instance, mainNavigationProvider.get());
        // Receives the scoped AppScope instance.
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNavigator(instance, settingsProvider.get());
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNotificationManager(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getNotificationManager(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNavigationAdapter(
                instance, drawerAdapterProvider.get());
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNavigationModel(
                instance, mainNavigationPresenterProvider.get());
        return instance;
    }

    /**
     * Base presenter fields first, then the main-presenter services. Every argument taken from
     * appModuleDeps is null-checked, so a missing one throws partway through and leaves the
     * earlier fields already set.
     */
    private hr.telleza.android.credem.ui.main.MainPresenterImpl injectMainPresenterMembers(
            hr.telleza.android.credem.ui.main.MainPresenterImpl instance) {
        PresenterInjector.setDataSource(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(instance, mainPresenterProvider.get());
        PresenterInjector.setObserveScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getObserveScheduler(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getSubscribeScheduler(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getUnsubscribeScheduler(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setSettingsService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getSettingsService(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setTokenChangeChecker(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getTokenChangeChecker(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setSessionManager(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getSyncUseCase(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setLoginService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getLoginService(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setRepository(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setOtpService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getOtpService(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setMacService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getMacService(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setQrService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getQrService(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setLogoutService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.getRecordProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Binds the scoped AnimationFactory, so every view injected by this component shares one
     * instance.
     */
    private CalculatedCryptoValueView injectCalculatedCryptoValueViewMembers(
            CalculatedCryptoValueView instance) {
        CryptoValueBinder.bindCryptoValue(instance, animationFactoryProvider.get());
        return instance;
    }

    /**
     * Collects the three required inputs. Each setter rejects null at once with a
     * NullPointerException.
     */
    public static final class Builder {
        private AppModule appModule;
        private PresenterModule presenterModule;
        private MessagingComponent appModuleDeps;

        private Builder() {
        }

        /**
         * Checks each required input in the order listed and throws IllegalStateException naming
         * the first one that is missing.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(presenterModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appModuleDeps, MessagingComponent.class);
            return new AppComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder presenterModule(PresenterModule presenterModule) {
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public Builder appModuleDeps(MessagingComponent appModuleDeps) {
            this.appModuleDeps = Preconditions.checkNotNull(appModuleDeps);
            return this;
        }
    }

    /**
     * Unscoped adapter that re-reads ListChecker from the component on every get(). A null result
     * throws NullPointerException.
     */
    private static class ListCheckerFactory implements Provider {
        private final MessagingComponent component;

        ListCheckerFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public ListChecker get() {
            return Preconditions.checkNotNull(
                    component.getListChecker(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Unscoped: every get() returns whatever the component gives at that moment, null-checked.
     */
    private static class ResourcesFactory implements Provider {
        private final MessagingComponent component;

        ResourcesFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public Resources get() {
            return Preconditions.checkNotNull(
                    component.getResources(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Unscoped adapter for ViewVisibilityController, read anew on every get() and null-checked.
     */
    private static class ViewVisibilityControllerFactory implements Provider {
        private final MessagingComponent component;

        ViewVisibilityControllerFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public ViewVisibilityController get() {
            return Preconditions.checkNotNull(
                    component.getViewVisibilityController(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Unscoped adapter for TelephonyHelper, read anew on every get() and null-checked.
     */
    private static class TelephonyHelperFactory implements Provider {
        private final MessagingComponent component;

        TelephonyHelperFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public TelephonyHelper get() {
            return Preconditions.checkNotNull(
                    component.getTelephonyHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
