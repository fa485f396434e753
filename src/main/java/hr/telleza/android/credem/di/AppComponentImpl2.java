/*
 * Dependency-injection component that fills the fields of each screen's fragment and presenter,
 * drawing on two sources: a parent component and a presenter module. It can only be made through
 * the nested Builder, and build() refuses to run until both sources are set. Each public inject
 * method passes its argument to a private injectInto overload, which calls static setter helpers
 * in a fixed order. Fragments get a context, resources and a toast presenter, then their presenter
 * from the module, then any screen helpers. Presenters get a data source, a router and three
 * schedulers, then their own use cases. The provision methods hand back the parent's objects after
 * a null check; nothing is cached here, so every request goes back to the parent.
 */
package hr.telleza.android.credem.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import io.reactivex.Scheduler;

import hr.telleza.android.credem.ui.main.changepin.ChangePINFragment;
import hr.telleza.android.credem.ui.main.changepin.ChangePINFragmentInjector;
import hr.telleza.android.credem.ui.main.changepin.ChangePINPresenterImpl;
import hr.telleza.android.credem.ui.main.changepin.ChangePINPresenterInjector;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentFragment;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentFragmentInjector;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentPresenter;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentPresenterInjector;
import hr.telleza.android.credem.ui.main.mac.MACFragment;
import hr.telleza.android.credem.ui.main.mac.MACFragmentInjector;
import hr.telleza.android.credem.ui.main.mac.MACPresenter;
import hr.telleza.android.credem.ui.main.mac.MACPresenterInjector;
import hr.telleza.android.credem.ui.main.otp.OTPFragment;
import hr.telleza.android.credem.ui.main.otp.OTPFragmentInjector;
import hr.telleza.android.credem.ui.main.otp.OTPPresenter;
import hr.telleza.android.credem.ui.main.otp.OTPPresenterInjector;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityFragment;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityFragmentInjector;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityPresenter;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityPresenterInjector;
import hr.telleza.android.credem.ui.main.settings.SettingsFragment;
import hr.telleza.android.credem.ui.main.settings.SettingsFragmentInjector;
import hr.telleza.android.credem.ui.main.settings.SettingsPresenterImpl;
import hr.telleza.android.credem.ui.main.settings.SettingsPresenterInjector;
import hr.telleza.android.credem.ui.prelogin.activate.ActivateFragment;
import hr.telleza.android.credem.ui.prelogin.activate.ActivateFragmentInjector;
import hr.telleza.android.credem.ui.prelogin.activate.ActivatePresenter;
import hr.telleza.android.credem.ui.prelogin.activate.ActivatePresenterInjector;
import hr.telleza.android.credem.ui.prelogin.login.LoginFragment;
import hr.telleza.android.credem.ui.prelogin.login.LoginFragmentInjector;
import hr.telleza.android.credem.ui.prelogin.login.LoginPresenter;
import hr.telleza.android.credem.ui.prelogin.login.LoginPresenterInjector;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenFragment;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenFragmentInjector;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenPresenterInjector;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsFragment;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsFragmentInjector;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsPresenter;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsPresenterInjector;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

/**
 * Implements ActivityComponent2 by delegation. Provision methods forward to the parent component,
 * and inject methods fill one screen object each. The constructor is private, so Builder is the
 * only way to get an instance.
 */
public final class AppComponentImpl2 implements ActivityComponent2 {
    /**
     * Passed to the static presenter providers, such as SplashProvider.provideNonNull or
     * ChangePinPresenterFactory.provide, whenever a fragment is injected. It is set once from the
     * builder, and build() fails without it.
     */
    private PresenterModule2 appModule;

    /**
     * Source of every non-presenter dependency. Each provision method and each injectInto call
     * asks it again rather than keeping a reference to what it returned. Whether two screens end
     * up sharing one instance is therefore decided entirely by the parent.
     */
    private ActivityComponent parentComponent;

    /**
     * Copies the two references from a builder whose build() has already checked that both are
     * non-null. Nothing in this class reassigns the fields afterwards, so a component stays bound
     * to the module and parent it was built with. Later calls to the same builder's setters do not
     * reach it.
     */
    private AppComponentImpl2(Builder builder) {
        this.parentComponent = builder.parentComponent;
        this.appModule = builder.appModule;
    }

    /**
     * Start of construction. A typical chain is
     * builder().appModule(module).parentComponent(parent).build(). The two setters may be called
     * in either order, because build() checks both fields only at the end.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each inject overload passes its argument to the private injectInto overload with the same
     * parameter type and ignores the returned reference, because the caller's object is filled in
     * place. Java picks the overload from the argument's declared type at the call site, not from
     * its runtime class.
     */
    @Override
    public void inject(SplashFragment target) {
        injectInto(target);
    }

    /**
     * Fills the splash presenter with the five base presenter fields and its six splash checks;
     * the pairings are listed at its injectInto overload below.
     */
    @Override
    public void inject(SplashPresenterImpl target) {
        injectInto(target);
    }

    @Override
    public void inject(MigrateTokenFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(MigrateTokenPresenterImpl presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(LoginFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(LoginPresenter presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(ActivateFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(ActivatePresenter presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(OTPFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(OTPPresenter presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(SettingsFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(SettingsPresenterImpl presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(MACFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(MACPresenter presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(ConfirmPaymentFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(ConfirmPaymentPresenter presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(ChangePINFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(ChangePINPresenterImpl presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(ToggleTokenBiometricsSecurityFragment fragment) {
        injectInto(fragment);
    }

    @Override
    public void inject(ToggleTokenBiometricsSecurityPresenter presenter) {
        injectInto(presenter);
    }

    @Override
    public void inject(PreloginSettingsFragment fragment) {
        injectInto(fragment);
    }

    /**
     * Last of the inject overloads. Supporting a new screen here takes a method declared in
     * ActivityComponent2, an override in this class, and a matching private injectInto overload
     * that sets its fields.
     */
    @Override
    public void inject(PreloginSettingsPresenter presenter) {
        injectInto(presenter);
    }

    /**
     * From here down, each provision method calls the parent method of the same name. Dagger's
     * checkNotNull throws a NullPointerException with the given message if the parent returns
     * null, so callers of this component never receive null from these methods. Each call reaches
     * the parent again, and nothing is stored here.
     */
    @Override
    public VersionProvider versionProvider() {
        return checkNotNull(parentComponent.versionProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Resources resources() {
        // Also read by every fragment overload of injectInto, through
        // FragmentInjector.setResources, before that fragment's presenter is set.
        return checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationManager notificationManager() {
        return checkNotNull(parentComponent.notificationManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AuthApi getAuthApi() {
        return checkNotNull(parentComponent.getAuthApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ApiService getApiService() {
        return checkNotNull(parentComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Repository repository() {
        return checkNotNull(parentComponent.repository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Storage storage() {
        return checkNotNull(parentComponent.storage(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Logger logger() {
        return checkNotNull(parentComponent.logger(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationChannelCreator notificationChannelCreator() {
        return checkNotNull(parentComponent.notificationChannelCreator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationBuilderFactory notificationBuilderFactory() {
        return checkNotNull(parentComponent.notificationBuilderFactory(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NetworkClient networkClient() {
        // Supplies the base data source for all eleven presenter overloads below, through
        // PresenterInjector.setDataSource. The OTP presenter additionally gets a separate
        // OtpDataSource.
        return checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FileCache fileCache() {
        return checkNotNull(parentComponent.fileCache(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserDao userDao() {
        return checkNotNull(parentComponent.userDao(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ClipboardHelper clipboardHelper() {
        // The same clipboard helper object type fills two different roles: the OTP presenter's
        // storage and the MAC presenter's MAC store.
        return checkNotNull(parentComponent.clipboardHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TelephonyHelper telephonyHelper() {
        // Fills the device model provider of the settings presenter and the device source of the
        // prelogin settings presenter.
        return checkNotNull(parentComponent.telephonyHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeviceInfo deviceInfo() {
        return checkNotNull(parentComponent.deviceInfo(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The three Scheduler methods differ only by name. In every presenter overload, liveConfig()
     * becomes the observe scheduler, stagingConfig() the subscribe scheduler and debugConfig() the
     * unsubscribe scheduler. Swapping any of them changes the thread work runs or is delivered on
     * for every presenter at once.
     */
    @Override
    public Scheduler liveConfig() {
        return checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Scheduler stagingConfig() {
        return checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Scheduler debugConfig() {
        return checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IsActivatedUseCase isActivatedUseCase() {
        // Fills the splash presenter's old-token check.
        return checkNotNull(parentComponent.isActivatedUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RenewTokenUseCase renewTokenUseCase() {
        // Fills the migrate-token presenter's token repository field.
        return checkNotNull(parentComponent.renewTokenUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public KeyProvider keyProvider() {
        // Fills the migrate-token presenter's load-token use case.
        return checkNotNull(parentComponent.keyProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinValidationUseCase pinValidationUseCase() {
        return checkNotNull(parentComponent.pinValidationUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpValidator otpValidator() {
        return checkNotNull(parentComponent.otpValidator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public GetMigrationStatusUseCase migrationStatusUseCase() {
        return checkNotNull(parentComponent.migrationStatusUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IsLoggedInUseCase isLoggedInUseCase() {
        return checkNotNull(parentComponent.isLoggedInUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MigrateTokenUseCase migrateTokenUseCase() {
        // Shared by two presenters: the migrate-token presenter's migrate use case and the
        // activate presenter's activation use case both receive whatever this returns.
        return checkNotNull(parentComponent.migrateTokenUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinLoginUseCase pinLoginUseCase() {
        return checkNotNull(parentComponent.pinLoginUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpDataSource dataSource() {
        return checkNotNull(parentComponent.dataSource(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MacGenerator macGenerator() {
        return checkNotNull(parentComponent.macGenerator(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OtpFailureHandler otpFailureHandler() {
        // Fills four roles: the splash presenter's token unloader, the OTP failure handler of the
        // login and activate presenters, and the change-PIN presenter's PIN status use case.
        return checkNotNull(parentComponent.otpFailureHandler(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ErrorMapper errorMapper() {
        return checkNotNull(parentComponent.errorMapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DeleteTokenHandler deleteTokenHandler() {
        return checkNotNull(parentComponent.deleteTokenHandler(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return checkNotNull(parentComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the parent's SettingsService. Its only consumer here is the splash presenter's
     * token-ready check.
     */
    @Override
    public SettingsService isMigrationNeededUseCase() {
        return checkNotNull(parentComponent.isMigrationNeededUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenSerialSource tokenSerialSource() {
        return checkNotNull(parentComponent.tokenSerialSource(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fills three roles: the login presenter's fingerprint availability, the settings presenter's
     * biometrics status source, and the change-PIN use case of the biometrics toggle presenter.
     */
    @Override
    public ChangePinUseCase changePinUseCase() {
        return checkNotNull(parentComponent.changePinUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ExchangeKeysUseCase exchangeKeysUseCase() {
        return checkNotNull(parentComponent.exchangeKeysUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinUseCase pinUseCase() {
        return checkNotNull(parentComponent.pinUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BiometricsUseCase biometricsUseCase() {
        return checkNotNull(parentComponent.biometricsUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public FingerprintAuthUseCase fingerprintAuthUseCase() {
        return checkNotNull(parentComponent.fingerprintAuthUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TokenChangeChecker tokenChangeChecker() {
        return checkNotNull(parentComponent.tokenChangeChecker(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SyncUseCase syncUseCase() {
        // Its only consumer here is the activate presenter's setSchedulerProvider setter.
        return checkNotNull(parentComponent.syncUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public TransactionLoader transactionLoader() {
        return checkNotNull(parentComponent.transactionLoader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConfirmPaymentUseCase confirmPaymentUseCase() {
        return checkNotNull(parentComponent.confirmPaymentUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RejectPaymentUseCase rejectPaymentUseCase() {
        return checkNotNull(parentComponent.rejectPaymentUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fills the splash presenter's clock syncer and the login presenter's post-login handler.
     */
    @Override
    public PostLoginHandler postLoginHandler() {
        return checkNotNull(parentComponent.postLoginHandler(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fills the splash presenter's clock-skew check.
     */
    @Override
    public LoginStateUseCase loginStateUseCase() {
        return checkNotNull(parentComponent.loginStateUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public QrService passwordLoginUseCase() {
        return checkNotNull(parentComponent.passwordLoginUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PinEncryptionUseCase pinEncryptionUseCase() {
        return checkNotNull(parentComponent.pinEncryptionUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserService pinStatusUseCase() {
        return checkNotNull(parentComponent.pinStatusUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RecordProvider recordProvider() {
        return checkNotNull(parentComponent.recordProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StoreRecordUseCase storeRecordUseCase() {
        return checkNotNull(parentComponent.storeRecordUseCase(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SerialSource serialSource() {
        return checkNotNull(parentComponent.serialSource(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public NotificationCanceller notificationCanceller() {
        return checkNotNull(parentComponent.notificationCanceller(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fills the settings presenter's PIN change delay and the MAC presenter's lock timer.
     */
    @Override
    public AnimationDurationProvider animationDurationProvider() {
        return checkNotNull(parentComponent.animationDurationProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ListChecker listChecker() {
        return checkNotNull(parentComponent.listChecker(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * The formatter and sanitizer are always injected as a pair, into the activate fragment and
     * the MAC fragment. stringHelper() fills the formatter slot, and digitsSanitizer() fills the
     * normalizer or cleaner slot.
     */
    @Override
    public StringHelper stringHelper() {
        return checkNotNull(parentComponent.stringHelper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DigitsSanitizer digitsSanitizer() {
        return checkNotNull(parentComponent.digitsSanitizer(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ResultMapper resultMapper() {
        return checkNotNull(parentComponent.resultMapper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Injected into nine of the eleven fragments under different setter names, such as view
     * helper, view toggler, dialog helper, loading controller and text view helper. The splash and
     * OTP fragments do not receive it.
     */
    @Override
    public ViewVisibilityController viewVisibilityController() {
        return checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IntentExtrasReader intentExtrasReader() {
        return checkNotNull(parentComponent.intentExtrasReader(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fills the login presenter's error policy and the change-PIN presenter's error classifier.
     */
    @Override
    public StatusWordChecker statusWordChecker() {
        return checkNotNull(parentComponent.statusWordChecker(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Read by every fragment overload of injectInto as the first field set, through
     * FragmentInjector.setContext.
     */
    @Override
    public Context context() {
        return checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Supplies the router for every presenter through PresenterInjector.setRouter.
     */
    @Override
    public FragmentNavigator fragmentNavigator() {
        return checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Set on every fragment through FragmentInjector.setToastPresenter.
     */
    @Override
    public ToastPresenter toastPresenter() {
        return checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Injected into seven fragments: migrate-token, login, activate, settings (as its dialog click
     * listener), confirm-payment (as its navigator), change-PIN and the biometrics toggle.
     */
    @Override
    public DialogFactory2 dialogFactory() {
        return checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Injected into three fragments: OTP (through injectNavigator), settings and MAC.
     */
    @Override
    public AnimationFactory animationFactory() {
        return checkNotNull(parentComponent.animationFactory(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Every fragment overload starts with the same three FragmentInjector calls, then sets the
     * presenter, then any screen helpers. Each step runs in order, so if a checkNotNull throws
     * partway through, the fields set before it stay set and the later ones are left untouched.
     * The splash fragment gets no helpers beyond its presenter.
     */
    private SplashFragment injectInto(SplashFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));

        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));

        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        // The presenter is the only value in a fragment overload that comes from appModule rather
        // than the parent, and it is not wrapped in checkNotNull here.
        SplashFragmentInjector.setPresenter(target, SplashProvider.provideNonNull(appModule));
        return target;
    }

    /**
     * The five PresenterInjector calls at the top are identical in every presenter overload, so a
     * change to base presenter wiring has to be repeated in all eleven. The splash presenter then
     * receives six checks and handlers, more than most screens.
     */
    private SplashPresenterImpl injectInto(SplashPresenterImpl target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        // The setter names and the parent method names do not match, so the pairing is only by
        // position in these lines. For example, setTokenReadyCheck receives
        // isMigrationNeededUseCase() and setClockSyncer receives postLoginHandler().
        SplashPresenterInjector.setOldTokenCheck(target, checkNotNull(parentComponent.isActivatedUseCase(), "Cannot return null from a non-@Nullable component method"));
        SplashPresenterInjector.setTokenPresenceCheck(target, checkNotNull(parentComponent.isLoggedInUseCase(), "Cannot return null from a non-@Nullable component method"));
        SplashPresenterInjector.setTokenReadyCheck(target, checkNotNull(parentComponent.isMigrationNeededUseCase(), "Cannot return null from a non-@Nullable component method"));
        SplashPresenterInjector.setClockSkewCheck(target, checkNotNull(parentComponent.loginStateUseCase(), "Cannot return null from a non-@Nullable component method"));
        SplashPresenterInjector.setTokenUnloader(target, checkNotNull(parentComponent.otpFailureHandler(), "Cannot return null from a non-@Nullable component method"));
        SplashPresenterInjector.setClockSyncer(target, checkNotNull(parentComponent.postLoginHandler(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * Uses the inject-prefixed setters of MigrateTokenFragmentInjector rather than set-prefixed
     * ones. After the base fields, the presenter comes from MigrateTokenProvider, followed by the
     * dialog factory and the visibility controller.
     */
    private MigrateTokenFragment injectInto(MigrateTokenFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenFragmentInjector.injectPresenter(target, MigrateTokenProvider.provideNonNull(appModule));
        MigrateTokenFragmentInjector.injectDialogs(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenFragmentInjector.injectViewHelper(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * Has the most screen dependencies of any presenter here: nine after the base five. Several
     * setter names differ from the parent methods they receive. The load-token use case gets
     * keyProvider(), the token repository gets renewTokenUseCase(), and the screen tracker gets
     * deviceInfo().
     */
    private MigrateTokenPresenterImpl injectInto(MigrateTokenPresenterImpl target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectMigrationStatusUseCase(target, checkNotNull(parentComponent.migrationStatusUseCase(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectLoadTokenUseCase(target, checkNotNull(parentComponent.keyProvider(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectPinValidationUseCase(target, checkNotNull(parentComponent.pinValidationUseCase(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectErrorMapper(target, checkNotNull(parentComponent.errorMapper(), "Cannot return null from a non-@Nullable component method"));
        // Both the renew-token object and the migrate use case in the next line come from the
        // parent on each call; this overload does not pass one object into the other.
        MigrateTokenPresenterInjector.injectTokenRepository(target, checkNotNull(parentComponent.renewTokenUseCase(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectMigrateTokenUseCase(target, checkNotNull(parentComponent.migrateTokenUseCase(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectSchedulerProvider(target, checkNotNull(parentComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectPinEncryptionUseCase(target, checkNotNull(parentComponent.pinEncryptionUseCase(), "Cannot return null from a non-@Nullable component method"));
        MigrateTokenPresenterInjector.injectScreenTracker(target, checkNotNull(parentComponent.deviceInfo(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * Same layout as the migrate-token fragment: base fields, a presenter from LoginProvider, then
     * the dialog factory and the visibility controller under the login injector's own setter
     * names.
     */
    private LoginFragment injectInto(LoginFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));

        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));

        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        LoginFragmentInjector.setPresenter(target, LoginProvider.provideNonNull(appModule));
        LoginFragmentInjector.setDialogFactory(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        LoginFragmentInjector.setViewVisibility(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, the login presenter receives eight dependencies in a fixed sequence.
     * Each one is fetched and checked just before it is set, so a null from the parent at
     * setErrorPolicy leaves the seven earlier fields already filled.
     */
    private LoginPresenter injectInto(LoginPresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setPinLoginUseCase(target, checkNotNull(parentComponent.pinLoginUseCase(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setFingerprintAuthUseCase(target, checkNotNull(parentComponent.fingerprintAuthUseCase(), "Cannot return null from a non-@Nullable component method"));
        // The fingerprint availability slot is filled with changePinUseCase(), the same object
        // type that settings uses as its biometrics status source.
        LoginPresenterInjector.setFingerprintAvailability(target, checkNotNull(parentComponent.changePinUseCase(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setOtpFailureHandler(target, checkNotNull(parentComponent.otpFailureHandler(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setDeleteTokenHandler(target, checkNotNull(parentComponent.deleteTokenHandler(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setOtpValidation(target, checkNotNull(parentComponent.otpValidator(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setPostLoginHandler(target, checkNotNull(parentComponent.postLoginHandler(), "Cannot return null from a non-@Nullable component method"));
        LoginPresenterInjector.setErrorPolicy(target, checkNotNull(parentComponent.statusWordChecker(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The activate fragment receives four helpers after its presenter: the dialog factory, then
     * the formatter and normalizer pair, then the visibility controller as its view toggler.
     */
    private ActivateFragment injectInto(ActivateFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));

        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));

        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        // This overload calls ActivatePresenterFactory.provide rather than a provideNonNull
        // method, and, like every module-provided presenter, the result is passed on without a
        // null check in this class.
        ActivateFragmentInjector.setPresenter(target, ActivatePresenterFactory.provide(appModule));
        ActivateFragmentInjector.setDialogFactory(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        ActivateFragmentInjector.setActivationCodeFormatter(target, checkNotNull(parentComponent.stringHelper(), "Cannot return null from a non-@Nullable component method"));
        ActivateFragmentInjector.setActivationCodeNormalizer(target, checkNotNull(parentComponent.digitsSanitizer(), "Cannot return null from a non-@Nullable component method"));
        ActivateFragmentInjector.setViewToggler(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, the activate presenter gets four dependencies. Its activation use
     * case is migrateTokenUseCase(), and its scheduler provider slot is filled with syncUseCase().
     */
    private ActivatePresenter injectInto(ActivatePresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        ActivatePresenterInjector.setActivationUseCase(target, checkNotNull(parentComponent.migrateTokenUseCase(), "Cannot return null from a non-@Nullable component method"));
        ActivatePresenterInjector.setOtpValidation(target, checkNotNull(parentComponent.otpValidator(), "Cannot return null from a non-@Nullable component method"));
        ActivatePresenterInjector.setOtpFailureHandler(target, checkNotNull(parentComponent.otpFailureHandler(), "Cannot return null from a non-@Nullable component method"));
        ActivatePresenterInjector.setSchedulerProvider(target, checkNotNull(parentComponent.syncUseCase(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * Has the shortest fragment wiring after splash: base fields, a presenter from OtpProvider,
     * and the animation factory passed through injectNavigator.
     */
    private OTPFragment injectInto(OTPFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        OTPFragmentInjector.injectPresenter(target, OtpProvider.provideNonNull(appModule));
        OTPFragmentInjector.injectNavigator(target, checkNotNull(parentComponent.animationFactory(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * Receives two data-source values. PresenterInjector.setDataSource gets networkClient(), while
     * OTPPresenterInjector.injectDataSource separately gets the OtpDataSource from dataSource().
     * The clipboard helper fills the storage field.
     */
    private OTPPresenter injectInto(OTPPresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        OTPPresenterInjector.injectDataSource(target, checkNotNull(parentComponent.dataSource(), "Cannot return null from a non-@Nullable component method"));
        OTPPresenterInjector.injectStorage(target, checkNotNull(parentComponent.clipboardHelper(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After its presenter, the settings fragment receives the animation factory, the dialog
     * factory as its dialog click listener, and the visibility controller as its visibility
     * helper.
     */
    private SettingsFragment injectInto(SettingsFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentInjector.setPresenter(target, SettingsProvider.provideNonNull(appModule));
        SettingsFragmentInjector.setAnimationFactory(target, checkNotNull(parentComponent.animationFactory(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentInjector.setDialogClickListener(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        SettingsFragmentInjector.setVisibilityHelper(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The settings presenter draws on five parent objects. The version and telephony helpers
     * overlap with the prelogin settings presenter, but the serial comes from tokenSerialSource()
     * here and from serialSource() there.
     */
    private SettingsPresenterImpl injectInto(SettingsPresenterImpl target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        SettingsPresenterInjector.setTokenSerialSource(target, checkNotNull(parentComponent.tokenSerialSource(), "Cannot return null from a non-@Nullable component method"));
        SettingsPresenterInjector.setBiometricsStatusSource(target, checkNotNull(parentComponent.changePinUseCase(), "Cannot return null from a non-@Nullable component method"));
        SettingsPresenterInjector.setVersionProvider(target, checkNotNull(parentComponent.versionProvider(), "Cannot return null from a non-@Nullable component method"));
        // The animation duration provider is passed in as the PIN change delay; the MAC presenter
        // gets the same object type as its lock timer.
        SettingsPresenterInjector.setPinChangeDelay(target, checkNotNull(parentComponent.animationDurationProvider(), "Cannot return null from a non-@Nullable component method"));
        SettingsPresenterInjector.setDeviceModelProvider(target, checkNotNull(parentComponent.telephonyHelper(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The MAC fragment receives four helpers after its presenter. The formatter and cleaner get
     * stringHelper() and digitsSanitizer(), the same pair the activate fragment receives.
     */
    private MACFragment injectInto(MACFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        MACFragmentInjector.setPresenter(target, MacProvider.provideNonNull(appModule));
        MACFragmentInjector.setAnimationFactory(target, checkNotNull(parentComponent.animationFactory(), "Cannot return null from a non-@Nullable component method"));
        MACFragmentInjector.setViewHelper(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        MACFragmentInjector.setInputFormatter(target, checkNotNull(parentComponent.stringHelper(), "Cannot return null from a non-@Nullable component method"));
        MACFragmentInjector.setInputCleaner(target, checkNotNull(parentComponent.digitsSanitizer(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, the MAC presenter gets three dependencies. The MAC generator comes
     * from macGenerator(), the lock timer from animationDurationProvider(), and the MAC store from
     * clipboardHelper().
     */
    private MACPresenter injectInto(MACPresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        MACPresenterInjector.setMacGenerator(target, checkNotNull(parentComponent.macGenerator(), "Cannot return null from a non-@Nullable component method"));
        MACPresenterInjector.setLockTimer(target, checkNotNull(parentComponent.animationDurationProvider(), "Cannot return null from a non-@Nullable component method"));
        MACPresenterInjector.setMacStore(target, checkNotNull(parentComponent.clipboardHelper(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The confirm-payment fragment's navigator slot gets the dialog factory, and its dialog helper
     * slot gets the visibility controller.
     */
    private ConfirmPaymentFragment injectInto(ConfirmPaymentFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentFragmentInjector.setPresenter(target, ConfirmPaymentProvider.provideNonNull(appModule));
        ConfirmPaymentFragmentInjector.setNavigator(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentFragmentInjector.setDialogHelper(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, six payment dependencies are set. The payment use case gets
     * transactionLoader(), the alternative confirm use case gets rejectPaymentUseCase(), the
     * load-payment use case gets notificationCanceller(), the error mapper gets resultMapper(),
     * and the session provider gets fileCache().
     */
    private ConfirmPaymentPresenter injectInto(ConfirmPaymentPresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentPresenterInjector.setPaymentUseCase(target, checkNotNull(parentComponent.transactionLoader(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentPresenterInjector.setConfirmPaymentUseCase(target, checkNotNull(parentComponent.confirmPaymentUseCase(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentPresenterInjector.setAlternativeConfirmUseCase(target, checkNotNull(parentComponent.rejectPaymentUseCase(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentPresenterInjector.setLoadPaymentUseCase(target, checkNotNull(parentComponent.notificationCanceller(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentPresenterInjector.setPaymentErrorMapper(target, checkNotNull(parentComponent.resultMapper(), "Cannot return null from a non-@Nullable component method"));
        ConfirmPaymentPresenterInjector.setSessionProvider(target, checkNotNull(parentComponent.fileCache(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The presenter comes from ChangePinPresenterFactory.provide, then the dialog factory and the
     * visibility controller are set as its dialogs and its loading controller.
     */
    private ChangePINFragment injectInto(ChangePINFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        ChangePINFragmentInjector.setPresenter(target, ChangePinPresenterFactory.provide(appModule));
        ChangePINFragmentInjector.setDialogs(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        ChangePINFragmentInjector.setLoadingController(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, the change-PIN presenter's use case is exchangeKeysUseCase() rather
     * than changePinUseCase(). Its PIN status use case is otpFailureHandler(), and its error
     * classifier is the same statusWordChecker() type that the login presenter uses as its error
     * policy.
     */
    private ChangePINPresenterImpl injectInto(ChangePINPresenterImpl target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        ChangePINPresenterInjector.setChangePinUseCase(target, checkNotNull(parentComponent.exchangeKeysUseCase(), "Cannot return null from a non-@Nullable component method"));
        ChangePINPresenterInjector.setPinStatusUseCase(target, checkNotNull(parentComponent.otpFailureHandler(), "Cannot return null from a non-@Nullable component method"));
        ChangePINPresenterInjector.setErrorClassifier(target, checkNotNull(parentComponent.statusWordChecker(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The biometrics toggle fragment gets its presenter from SecureBiometricsProvider, then the
     * dialog factory and the visibility controller as its loading helper.
     */
    private ToggleTokenBiometricsSecurityFragment injectInto(ToggleTokenBiometricsSecurityFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        ToggleTokenBiometricsSecurityFragmentInjector.injectPresenter(target, SecureBiometricsProvider.provideNonNull(appModule));
        ToggleTokenBiometricsSecurityFragmentInjector.injectDialogFactory(target, checkNotNull(parentComponent.dialogFactory(), "Cannot return null from a non-@Nullable component method"));
        ToggleTokenBiometricsSecurityFragmentInjector.injectLoadingHelper(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, three use cases are set: change-PIN, PIN and biometrics, each taken
     * from the parent method of the matching name.
     */
    private ToggleTokenBiometricsSecurityPresenter injectInto(ToggleTokenBiometricsSecurityPresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        ToggleTokenBiometricsSecurityPresenterInjector.injectChangePinUseCase(target, checkNotNull(parentComponent.changePinUseCase(), "Cannot return null from a non-@Nullable component method"));
        ToggleTokenBiometricsSecurityPresenterInjector.injectPinUseCase(target, checkNotNull(parentComponent.pinUseCase(), "Cannot return null from a non-@Nullable component method"));
        ToggleTokenBiometricsSecurityPresenterInjector.injectBiometricsUseCase(target, checkNotNull(parentComponent.biometricsUseCase(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * The prelogin settings fragment receives one helper after its presenter: the visibility
     * controller, set as its text view helper.
     */
    private PreloginSettingsFragment injectInto(PreloginSettingsFragment target) {
        FragmentInjector.setContext(target, checkNotNull(parentComponent.context(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setResources(target, checkNotNull(parentComponent.resources(), "Cannot return null from a non-@Nullable component method"));
        FragmentInjector.setToastPresenter(target, checkNotNull(parentComponent.toastPresenter(), "Cannot return null from a non-@Nullable component method"));
        PreloginSettingsFragmentInjector.injectPresenter(target, PreloginSettingsProvider.provideNonNull(appModule));
        PreloginSettingsFragmentInjector.injectTextViewHelper(target, checkNotNull(parentComponent.viewVisibilityController(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * After the base fields, the prelogin settings presenter gets serialSource(),
     * versionProvider() and telephonyHelper(), set as its serial, version and device sources.
     */
    private PreloginSettingsPresenter injectInto(PreloginSettingsPresenter target) {
        PresenterInjector.setDataSource(target, checkNotNull(parentComponent.networkClient(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setRouter(target, checkNotNull(parentComponent.fragmentNavigator(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setObserveScheduler(target, checkNotNull(parentComponent.liveConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setSubscribeScheduler(target, checkNotNull(parentComponent.stagingConfig(), "Cannot return null from a non-@Nullable component method"));
        PresenterInjector.setUnsubscribeScheduler(target, checkNotNull(parentComponent.debugConfig(), "Cannot return null from a non-@Nullable component method"));
        PreloginSettingsPresenterInjector.injectSerialSource(target, checkNotNull(parentComponent.serialSource(), "Cannot return null from a non-@Nullable component method"));
        PreloginSettingsPresenterInjector.injectVersionSource(target, checkNotNull(parentComponent.versionProvider(), "Cannot return null from a non-@Nullable component method"));
        PreloginSettingsPresenterInjector.injectDeviceSource(target, checkNotNull(parentComponent.telephonyHelper(), "Cannot return null from a non-@Nullable component method"));
        return target;
    }

    /**
     * Collects the module and the parent before construction. Setters return the builder so calls
     * can be chained, and a second call to the same setter replaces the earlier value.
     */
    public static final class Builder {
        /**
         * Only assigned through parentComponent(...), which rejects null, so a null here always
         * means the setter was never called.
         */
        private ActivityComponent parentComponent;
        /**
         * Likewise only assigned through appModule(...). build() treats null as "not set".
         */
        private PresenterModule2 appModule;

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        /**
         * Checks the module before the parent, so when both are missing, only the module error is
         * reported. Calling build() twice returns two separate components bound to the same module
         * and parent.
         */
        public ActivityComponent2 build() {
            if (appModule == null) {
                // The message is the module class's canonical name followed by " must be set", so
                // the failure names exactly which input was left out.
                throw new IllegalStateException(PresenterModule2.class.getCanonicalName() + " must be set");
            }
            if (parentComponent == null) {
                throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself. The constructor copies its two fields, so later changes
            // to this builder do not affect the component returned here.
            return new AppComponentImpl2(this);
        }

        @Deprecated
        public Builder legacyModule(ActivityModule legacyModule) {
            checkNotNull(legacyModule);
            return this;
        }

        /**
         * checkNotNull without a message throws a NullPointerException right here when given null,
         * rather than letting the failure surface later in build().
         */
        public Builder appModule(PresenterModule2 appModule) {
            this.appModule = checkNotNull(appModule);
            return this;
        }

        /**
         * Rejects null in the same way as appModule(...). The parent given here serves every
         * provision method and every injectInto call of the built component.
         */
        public Builder parentComponent(ActivityComponent parentComponent) {
            this.parentComponent = checkNotNull(parentComponent);
            return this;
        }
    }
}
