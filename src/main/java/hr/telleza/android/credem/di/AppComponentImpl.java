/*
 * Wires the dependency graph for one activity. A Builder collects an AppModule wrapping that
 * activity, a PresenterModule and a MessagingComponent, and initialize turns them into providers.
 * Most module-built providers are wrapped in DoubleCheck, so each object is built on first use and
 * then shared by every injection and accessor of this component. Values from the
 * MessagingComponent are instead read from it on each request and null-checked. The inject methods
 * push these values into activities, presenters and a view through static injector setters, and
 * the accessor methods expose the same graph to callers.
 */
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
import hr.telleza.android.credem.ui.prelogin.PreloginPresenter;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;
import hr.telleza.android.credem.utils.view.CryptoValueBinder;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import io.reactivex.Scheduler;

/**
 * Dagger component implementation
 */
public final class AppComponentImpl implements ActivityComponent {

    /**
     * Parent component that every pass-through accessor and the four nested adapters delegate to;
     * Builder.build requires it, so it is non-null after construction.
     */
    private MessagingComponent appModuleDeps;
    /**
     * Also kept for context(), which reads the context directly instead of through
     * contextProvider.
     */
    private AppModule appModule;

    /**
     * Cached support FragmentManager from the activity; handed to both activities and used to
     * build the FragmentNavigator.
     */
    private Provider<android.support.v4.app.FragmentManager> fragmentActivityProvider;
    /**
     * Not wrapped in DoubleCheck: each get asks AppModule.getContext again, which returns the same
     * activity.
     */
    private ContextProvider contextProvider;
    /**
     * Cached ToastPresenter; returned by toastPresenter() and given to both activities through
     * ActivityInjector.setInjector.
     */
    private Provider<ToastPresenter> dataProvider;
    /**
     * Cached ActiveFragmentChecker; given to both activities through
     * ActivityInjector.setNavigator.
     */
    private Provider<ActiveFragmentChecker> dialogProvider;
    /**
     * Cached PreloginContract.Presenter, so every PreloginActivity injected by this component gets
     * the same instance.
     */
    private Provider<PreloginContract.Presenter> preloginPresenterProvider;
    /**
     * Uncached adapter over MessagingComponent.listChecker(); an input to the FragmentNavigator
     * and the drawer adapter providers.
     */
    private ListCheckerFactory adapterFactory;
    /**
     * Uncached adapter supplying Resources from the parent component; feeds the navigator, drawer
     * adapter and dialog factory providers.
     */
    private ResourcesFactory viewFactory;
    /**
     * Holds the FragmentNavigator, built in initialize from the fragment manager, list checker and
     * resources providers.
     */
    private Provider<FragmentNavigator> mainPresenterProvider;
    /**
     * Holds the cached MainContract.MainPresenter that MainActivity receives through
     * MainActivityInjector.setPresenter.
     */
    private Provider<MainContract.MainPresenter> mainNavigationProvider;
    /**
     * Cached AppScope, set on MainActivity through MainActivityInjector.setNavigator.
     */
    private Provider<AppScope> settingsProvider;
    private Provider<LayoutInflater> layoutInflaterProvider;
    /**
     * Uncached adapter over MessagingComponent.viewVisibilityController(), used only by the drawer
     * adapter provider.
     */
    private ViewVisibilityControllerFactory drawerFactory;
    /**
     * Cached MainNavigationDrawerAdapter set on MainActivity as its navigation adapter.
     */
    private Provider<MainNavigationDrawerAdapter> drawerAdapterProvider;
    /**
     * Cached NavigationItemProvider, set on MainActivity as its navigation model.
     */
    private Provider<NavigationItemProvider> mainNavigationPresenterProvider;
    /**
     * Cached AnimationFactory shared by animationFactory() and every injected
     * CalculatedCryptoValueView.
     */
    private Provider<AnimationFactory> animationFactoryProvider;
    private Provider<InputMethodManager> inputMethodManagerProvider;
    private Provider<KeyboardHost> keyboardProvider;
    /**
     * Uncached adapter over MessagingComponent.telephonyHelper(), an input to the dialog factory
     * provider.
     */
    private TelephonyHelperFactory resourcesFactory;
    /**
     * Cached DialogFactory2 returned by dialogFactory().
     */
    private Provider<DialogFactory2> dialogFactoryProvider;

    /**
     * Reached only through Builder.build, which has already rejected any missing module, so
     * initialize can read the builder fields directly.
     */
    private AppComponentImpl(Builder builder) {
        this.appModuleDeps = builder.appModuleDeps;
        this.appModule = builder.appModule;
        // Runs after the two fields are set, but initialize reads the builder itself;
        // presenterModule is used there and not kept.
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Initializes this dagger component
     */
    private void initialize(final Builder builder) {
        // Providers are created in dependency order: each create call captures the provider fields
        // assigned before it, so moving a line above one of its inputs would hand that factory a
        // null provider.
        this.fragmentActivityProvider = DoubleCheck.provider(
                FragmentActivityProvider.create(builder.appModule));
        // Must precede every factory that takes this.contextProvider: the ToastPresenter,
        // AppScope, LayoutInflater, AnimationFactory, InputMethodManager and DialogFactory2
        // providers.
        this.contextProvider = ContextProvider.create(builder.appModule);
        this.dataProvider = DoubleCheck.provider(
                PreferenceStoreFactory.create(builder.appModule, this.contextProvider));
        this.dialogProvider = DoubleCheck.provider(
                NavigatorProvider.create(builder.appModule));
        // One of the two places the PresenterModule is read; the other is the main presenter
        // provider below.
        this.preloginPresenterProvider = DoubleCheck.provider(
                PreloginPresenterFactory.create(builder.presenterModule));
        // The MessagingComponent adapters are plain objects, not DoubleCheck, so each get asks the
        // parent component again.
        this.adapterFactory = new ListCheckerFactory(builder.appModuleDeps);
        this.viewFactory = new ResourcesFactory(builder.appModuleDeps);
        // Single FragmentNavigator for this component; fragmentNavigator() and both
        // presenters' setRouter calls all receive this same instance.
        this.mainPresenterProvider = DoubleCheck.provider(
                FragmentNavigatorFactory.create(
                        builder.appModule, this.fragmentActivityProvider, this.adapterFactory,
                        this.viewFactory));
        // Builds the MainContract.MainPresenter from the PresenterModule.
        this.mainNavigationProvider = DoubleCheck.provider(
                MainPresenterFactory.create(builder.presenterModule));
        this.settingsProvider = DoubleCheck.provider(AppScopeProvider.create(builder.appModule, this.contextProvider));
        this.layoutInflaterProvider = DoubleCheck.provider(
                LayoutInflaterFactory.create(builder.appModule, this.contextProvider));
        this.drawerFactory = new ViewVisibilityControllerFactory(builder.appModuleDeps);
        // Created after the inflater, list checker, resources and visibility providers it takes as
        // inputs.
        this.drawerAdapterProvider = DoubleCheck.provider(
                MainNavigationDrawerAdapterFactory.create(
                        builder.appModule, this.layoutInflaterProvider, this.adapterFactory,
                        this.viewFactory, this.drawerFactory));
        this.mainNavigationPresenterProvider = DoubleCheck.provider(
                MainNavigationPresenterFactory.create(builder.appModule));
        // One AnimationFactory per component, built from the activity context on the first get.
        this.animationFactoryProvider = DoubleCheck.provider(AnimationFactoryProvider.create(builder.appModule, this.contextProvider));
        this.inputMethodManagerProvider = DoubleCheck.provider(
                InputMethodManagerFactory.create(builder.appModule, this.contextProvider));
        // Needs inputMethodManagerProvider from the step above.
        this.keyboardProvider = DoubleCheck.provider(
                KeyboardHelperFactory.create(
                        builder.appModule, this.inputMethodManagerProvider));
        this.resourcesFactory = new TelephonyHelperFactory(builder.appModuleDeps);
        // viewFactory supplies the Resources and resourcesFactory the TelephonyHelper, matching
        // DialogFactoryProvider's parameter order; because the result is wrapped in DoubleCheck,
        // each adapter is asked only once for the dialog factory.
        this.dialogFactoryProvider = DoubleCheck.provider(
                DialogFactoryProvider.create(
                        builder.appModule, this.contextProvider, this.viewFactory,
                        this.resourcesFactory));
    }

    /**
     * Each inject delegates to a private inject*Members method; the instance it returns is
     * discarded here.
     */
    @Override
    public void inject(PreloginActivity activity) {
        injectPreloginActivityMembers(activity);
    }

    @Override
    public void inject(PreloginPresenter presenter) {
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
     * This accessor and the ones after it, down to statusWordChecker, pass straight through to the
     * MessagingComponent: nothing is cached here, and a null from the parent throws
     * NullPointerException with the message shown instead of being returned.
     */
    @Override
    public VersionProvider versionProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.versionProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * ResourcesFactory calls the same parent method, so direct callers and the navigator, drawer
     * adapter and dialog factory all get whatever the parent returns.
     */
    @Override
    public Resources resources() {
        return Preconditions.checkNotNull(
                appModuleDeps.resources(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainActivity receives this through setNotificationManager on each injection.
     */
    @Override
    public NotificationManager notificationManager() {
        return Preconditions.checkNotNull(
                appModuleDeps.notificationManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AuthApi getAuthApi() {
        return Preconditions.checkNotNull(
                appModuleDeps.getAuthApi(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiService getApiService() {
        return Preconditions.checkNotNull(
                appModuleDeps.getApiService(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainPresenterImpl receives this through setLogger.
     */
    @Override
    public Repository repository() {
        return Preconditions.checkNotNull(
                appModuleDeps.repository(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * PreloginPresenter receives this through setCredentialsMapper.
     */
    @Override
    public Storage storage() {
        return Preconditions.checkNotNull(
                appModuleDeps.storage(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * PreloginPresenter receives this through setUserChecker.
     */
    @Override
    public Logger logger() {
        return Preconditions.checkNotNull(
                appModuleDeps.logger(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationChannelCreator notificationChannelCreator() {
        return Preconditions.checkNotNull(
                appModuleDeps.notificationChannelCreator(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationBuilderFactory notificationBuilderFactory() {
        return Preconditions.checkNotNull(
                appModuleDeps.notificationBuilderFactory(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Both presenters receive this through PresenterInjector.setDataSource.
     */
    @Override
    public NetworkClient networkClient() {
        return Preconditions.checkNotNull(
                appModuleDeps.networkClient(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileCache fileCache() {
        return Preconditions.checkNotNull(
                appModuleDeps.fileCache(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserDao userDao() {
        return Preconditions.checkNotNull(
                appModuleDeps.userDao(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ClipboardHelper clipboardHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.clipboardHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * TelephonyHelperFactory also reaches this when the dialog factory is built.
     */
    @Override
    public TelephonyHelper telephonyHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.telephonyHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo deviceInfo() {
        return Preconditions.checkNotNull(
                appModuleDeps.deviceInfo(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Both presenters are given this as their observe scheduler.
     */
    @Override
    public Scheduler liveConfig() {
        return Preconditions.checkNotNull(
                appModuleDeps.liveConfig(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Both presenters are given this as their subscribe scheduler.
     */
    @Override
    public Scheduler stagingConfig() {
        return Preconditions.checkNotNull(
                appModuleDeps.stagingConfig(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Both presenters are given this as their unsubscribe scheduler.
     */
    @Override
    public Scheduler debugConfig() {
        return Preconditions.checkNotNull(
                appModuleDeps.debugConfig(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IsActivatedUseCase isActivatedUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.isActivatedUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RenewTokenUseCase renewTokenUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.renewTokenUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public KeyProvider keyProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.keyProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinValidationUseCase pinValidationUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.pinValidationUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpValidator otpValidator() {
        return Preconditions.checkNotNull(
                appModuleDeps.otpValidator(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public GetMigrationStatusUseCase migrationStatusUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.migrationStatusUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IsLoggedInUseCase isLoggedInUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.isLoggedInUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MigrateTokenUseCase migrateTokenUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.migrateTokenUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinLoginUseCase pinLoginUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.pinLoginUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpDataSource dataSource() {
        return Preconditions.checkNotNull(
                appModuleDeps.dataSource(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MacGenerator macGenerator() {
        return Preconditions.checkNotNull(
                appModuleDeps.macGenerator(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainPresenterImpl receives this through setLoginService.
     */
    @Override
    public OtpFailureHandler otpFailureHandler() {
        return Preconditions.checkNotNull(
                appModuleDeps.otpFailureHandler(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ErrorMapper errorMapper() {
        return Preconditions.checkNotNull(
                appModuleDeps.errorMapper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeleteTokenHandler deleteTokenHandler() {
        return Preconditions.checkNotNull(
                appModuleDeps.deleteTokenHandler(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns a SettingsService; PreloginPresenter receives it through setLoginService and
     * MainPresenterImpl through setSettingsService.
     */
    @Override
    public SettingsService isMigrationNeededUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.isMigrationNeededUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenSerialSource tokenSerialSource() {
        return Preconditions.checkNotNull(
                appModuleDeps.tokenSerialSource(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChangePinUseCase changePinUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.changePinUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ExchangeKeysUseCase exchangeKeysUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.exchangeKeysUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinUseCase pinUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.pinUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BiometricsUseCase biometricsUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.biometricsUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FingerprintAuthUseCase fingerprintAuthUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.fingerprintAuthUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainPresenterImpl receives this through setSettingsProvider.
     */
    @Override
    public TokenChangeChecker tokenChangeChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.tokenChangeChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainPresenterImpl receives this through setSessionManager.
     */
    @Override
    public SyncUseCase syncUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.syncUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransactionLoader transactionLoader() {
        return Preconditions.checkNotNull(
                appModuleDeps.transactionLoader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConfirmPaymentUseCase confirmPaymentUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.confirmPaymentUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RejectPaymentUseCase rejectPaymentUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.rejectPaymentUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The same parent method feeds PreloginPresenter through setSessionService and
     * MainPresenterImpl through setMacService.
     */
    @Override
    public PostLoginHandler postLoginHandler() {
        return Preconditions.checkNotNull(
                appModuleDeps.postLoginHandler(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainPresenterImpl receives this through setOtpService.
     */
    @Override
    public LoginStateUseCase loginStateUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.loginStateUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns a QrService; MainPresenterImpl receives it through setQrService.
     */
    @Override
    public QrService passwordLoginUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.passwordLoginUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinEncryptionUseCase pinEncryptionUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.pinEncryptionUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserService pinStatusUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.pinStatusUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * MainPresenterImpl receives this through setLogoutService.
     */
    @Override
    public RecordProvider recordProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.recordProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StoreRecordUseCase storeRecordUseCase() {
        return Preconditions.checkNotNull(
                appModuleDeps.storeRecordUseCase(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SerialSource serialSource() {
        return Preconditions.checkNotNull(
                appModuleDeps.serialSource(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationCanceller notificationCanceller() {
        return Preconditions.checkNotNull(
                appModuleDeps.notificationCanceller(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnimationDurationProvider animationDurationProvider() {
        return Preconditions.checkNotNull(
                appModuleDeps.animationDurationProvider(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Also read directly when either activity is injected, and through ListCheckerFactory for the
     * navigator and drawer adapter.
     */
    @Override
    public ListChecker listChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.listChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StringHelper stringHelper() {
        return Preconditions.checkNotNull(
                appModuleDeps.stringHelper(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DigitsSanitizer digitsSanitizer() {
        return Preconditions.checkNotNull(
                appModuleDeps.digitsSanitizer(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ResultMapper resultMapper() {
        return Preconditions.checkNotNull(
                appModuleDeps.resultMapper(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * ViewVisibilityControllerFactory also reaches this when the drawer adapter is built.
     */
    @Override
    public ViewVisibilityController viewVisibilityController() {
        return Preconditions.checkNotNull(
                appModuleDeps.viewVisibilityController(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * PreloginActivity receives this through setIntentParser.
     */
    @Override
    public IntentExtrasReader intentExtrasReader() {
        return Preconditions.checkNotNull(
                appModuleDeps.intentExtrasReader(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StatusWordChecker statusWordChecker() {
        return Preconditions.checkNotNull(
                appModuleDeps.statusWordChecker(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context context() {
        // Caches nothing: each call reads the activity from the module and throws
        // NullPointerException if it is null.
        return ContextProvider.provideContextChecked(appModule);
    }

    @Override
    public FragmentNavigator fragmentNavigator() {
        // The first call here, a presenter injection or the dialog-free graph building triggers
        // creation; every later call returns that instance.
        return mainPresenterProvider.get();
    }

    @Override
    public ToastPresenter toastPresenter() {
        // The same cached instance that both activities receive through setInjector.
        return dataProvider.get();
    }

    @Override
    public DialogFactory2 dialogFactory() {
        // Built on the first call from the activity context, the parent's Resources and its
        // TelephonyHelper; later calls return the same object.
        return dialogFactoryProvider.get();
    }

    @Override
    public AnimationFactory animationFactory() {
        // The same instance that every CalculatedCryptoValueView injected by this component
        // receives.
        return animationFactoryProvider.get();
    }

    /**
     * Sets the shared base-activity members first, then PreloginActivity's own intent parser and
     * presenter.
     */
    private PreloginActivity injectPreloginActivityMembers(PreloginActivity instance) {
        ActivityInjector.setFragmentManager(instance, fragmentActivityProvider.get());
        ActivityInjector.setInjector(instance, dataProvider.get());
        ActivityInjector.setNavigator(instance, dialogProvider.get());
        ActivityInjector.setListUtils(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.listChecker(),
                        "Cannot return null from a non-@Nullable component method"));
        // listChecker and intentExtrasReader are fetched from the parent on each injection, so
        // whether they are shared depends on MessagingComponent.
        hr.telleza.android.credem.ui.prelogin.PreloginActivityInjector.setIntentParser(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.intentExtrasReader(),
                        "Cannot return null from a non-@Nullable component method"));
        // The presenter is handed over without member injection; its own dependencies are set only
        // when inject(PreloginPresenter) is called for it.
        hr.telleza.android.credem.ui.prelogin.PreloginActivityInjector.setPresenter(
                instance, preloginPresenterProvider.get());
        return instance;
    }

    /**
     * Sets the base presenter members (data source, router and three schedulers) through
     * PresenterInjector, then PreloginPresenter's own four services.
     */
    private PreloginPresenter injectPreloginPresenterMembers(PreloginPresenter instance) {
        PresenterInjector.setDataSource(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.networkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(instance, mainPresenterProvider.get());
        PresenterInjector.setObserveScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.liveConfig(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.stagingConfig(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.debugConfig(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setLoginService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.isMigrationNeededUseCase(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setUserChecker(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.logger(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setCredentialsMapper(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.storage(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.prelogin.PreloginPresenterInjector.setSessionService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.postLoginHandler(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses the same four base-activity setters and cached instances as PreloginActivity, then sets
     * MainActivity's presenter, AppScope, notification manager, drawer adapter and navigation
     * model.
     */
    private MainActivity injectMainActivityMembers(MainActivity instance) {
        ActivityInjector.setFragmentManager(instance, fragmentActivityProvider.get());
        ActivityInjector.setInjector(instance, dataProvider.get());
        ActivityInjector.setNavigator(instance, dialogProvider.get());
        ActivityInjector.setListUtils(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.listChecker(),
                        "Cannot return null from a non-@Nullable component method"));
        // As with PreloginActivity, the presenter is set here without its own members being
        // injected.
        hr.telleza.android.credem.ui.main.MainActivityInjector.setPresenter(instance, mainNavigationProvider.get());
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNavigator(instance, settingsProvider.get());
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNotificationManager(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.notificationManager(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNavigationAdapter(
                instance, drawerAdapterProvider.get());
        hr.telleza.android.credem.ui.main.MainActivityInjector.setNavigationModel(
                instance, mainNavigationPresenterProvider.get());
        return instance;
    }

    /**
     * The base setters match injectPreloginPresenterMembers, so both presenters get the same
     * router instance and their schedulers from the same parent methods. Nine
     * MainPresenterImpl-specific setters follow, each fed directly from the parent component.
     */
    private hr.telleza.android.credem.ui.main.MainPresenterImpl injectMainPresenterMembers(
            hr.telleza.android.credem.ui.main.MainPresenterImpl instance) {
        PresenterInjector.setDataSource(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.networkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(instance, mainPresenterProvider.get());
        PresenterInjector.setObserveScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.liveConfig(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.stagingConfig(),
                        "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.debugConfig(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setSettingsService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.isMigrationNeededUseCase(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setSettingsProvider(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.tokenChangeChecker(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setSessionManager(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.syncUseCase(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setLoginService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.otpFailureHandler(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setLogger(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.repository(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setOtpService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.loginStateUseCase(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setMacService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.postLoginHandler(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setQrService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.passwordLoginUseCase(),
                        "Cannot return null from a non-@Nullable component method"));
        hr.telleza.android.credem.ui.main.MainPresenterInjector.setLogoutService(
                instance,
                Preconditions.checkNotNull(
                        appModuleDeps.recordProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * One cached AnimationFactory serves every view injected by this component.
     */
    private CalculatedCryptoValueView injectCalculatedCryptoValueViewMembers(
            CalculatedCryptoValueView instance) {
        CryptoValueBinder.bindCryptoValue(instance, animationFactoryProvider.get());
        return instance;
    }

    /**
     * Collects the three required inputs; setters can be called in any order and repeated, and the
     * last value set wins.
     */
    public static final class Builder {
        private AppModule appModule;
        private PresenterModule presenterModule;
        private MessagingComponent appModuleDeps;

        private Builder() {
        }

        /**
         * The checks run in a fixed order, so only the first missing input is reported; for
         * example, with no AppModule the message is hr.telleza.android.credem.di.AppModule must be
         * set. Each build call makes a new component with its own cached instances.
         */
        public ActivityComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (presenterModule == null) {
                throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appModuleDeps == null) {
                throw new IllegalStateException(MessagingComponent.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull throws NullPointerException at once, so a null never reaches build;
            // build's own checks catch setters that were never called.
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
     * Adapts MessagingComponent.listChecker() to a Provider; every get calls the parent again and
     * throws NullPointerException on null.
     */
    private static class ListCheckerFactory implements Provider {
        private final MessagingComponent component;

        ListCheckerFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public ListChecker get() {
            return Preconditions.checkNotNull(
                    component.listChecker(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies Resources from the parent component, read again on each get.
     */
    private static class ResourcesFactory implements Provider {
        private final MessagingComponent component;

        ResourcesFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public Resources get() {
            return Preconditions.checkNotNull(
                    component.resources(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the ViewVisibilityController from the parent component; only the drawer adapter
     * provider uses it.
     */
    private static class ViewVisibilityControllerFactory implements Provider {
        private final MessagingComponent component;

        ViewVisibilityControllerFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public ViewVisibilityController get() {
            return Preconditions.checkNotNull(
                    component.viewVisibilityController(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the TelephonyHelper from the parent component for DialogFactoryProvider.
     */
    private static class TelephonyHelperFactory implements Provider {
        private final MessagingComponent component;

        TelephonyHelperFactory(MessagingComponent component) {
            this.component = component;
        }

        @Override
        public TelephonyHelper get() {
            return Preconditions.checkNotNull(
                    component.telephonyHelper(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
