package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import android.content.res.Resources;

import hr.telleza.android.credem.service.MTokenFirebaseMessagingService;
import hr.telleza.android.credem.service.ServiceFieldInjector;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

/**
 * Component that exposes every binding of the MTokenComponent it wraps and adds Session, Message
 * and Token, each held as a single instance.
 */
public final class AppComponent2 implements MessagingComponent {
  private MTokenComponent dependencies;

  /**
   * These three are wrapped by Singletons.provider, so each object is created on the first get()
   * and the same instance is reused after that.
   */
  private Provider<Session> sessionProvider;
  private Provider<Message> messageProvider;
  private Provider<Token> tokenProvider;

  private ClientProvider clientProvider;
  private CryptoProvider cryptoProvider;
  private StorageProvider storageProvider;

  /**
   * Instances come only from Builder.build(), which guarantees dependencies is non-null before
   * initialize runs.
   */
  private AppComponent2(Builder builder) {
    this.dependencies = builder.dependencies;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the providers it was handed, so sessionProvider must
   * exist before messageProvider, and messageProvider before tokenProvider. Reordering these lines
   * would pass a null provider and fail on the first get().
   */
  private void initialize(final Builder builder) {
    this.clientProvider = new ClientProvider(builder.dependencies);
    this.cryptoProvider = new CryptoProvider(builder.dependencies);

    // Session is built from the AuthApi and ApiService providers. It is created lazily, so those
    // upstream getters are not called until a Session is first requested.
    this.sessionProvider =
      Singletons.provider(SessionFactory2.newFactory(builder.sessionModule, clientProvider, cryptoProvider));

    // Although named StorageProvider, this provides the UserDao from dependencies.
    this.storageProvider = new StorageProvider(builder.dependencies);
    this.messageProvider =
      Singletons.provider(MessageFactory.newFactory(builder.messageModule, sessionProvider, storageProvider));

    this.tokenProvider =
      Singletons.provider(TokenFactory.newFactory(builder.tokenModule, messageProvider));
  }

  /**
   * Every getter below forwards to the same method on dependencies. A null from that method throws
   * here at the call site instead of being handed to the caller.
   */
  @Override
  public Preferences getPreferences() {
    return NullChecks.checkNotNull(dependencies.getPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Resources getResources() {
    return NullChecks.checkNotNull(dependencies.getResources(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationManager getNotificationManager() {
    return NullChecks.checkNotNull(dependencies.getNotificationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AuthApi getAuthApi() {
    return NullChecks.checkNotNull(dependencies.getAuthApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApiService getApiService() {
    return NullChecks.checkNotNull(dependencies.getApiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Repository repository() {
    return NullChecks.checkNotNull(dependencies.repository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Storage storage() {
    return NullChecks.checkNotNull(dependencies.storage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Logger logger() {
    return NullChecks.checkNotNull(dependencies.logger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationChannelCreator notificationChannelCreator() {
    return NullChecks.checkNotNull(dependencies.notificationChannelCreator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationBuilderFactory notificationBuilderFactory() {
    return NullChecks.checkNotNull(dependencies.notificationBuilderFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkClient networkClient() {
    return NullChecks.checkNotNull(dependencies.networkClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileCache fileCache() {
    return NullChecks.checkNotNull(dependencies.fileCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserDao userDao() {
    return NullChecks.checkNotNull(dependencies.userDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClipboardHelper clipboardHelper() {
    return NullChecks.checkNotNull(dependencies.clipboardHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TelephonyHelper telephonyHelper() {
    return NullChecks.checkNotNull(dependencies.telephonyHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo deviceInfo() {
    return NullChecks.checkNotNull(dependencies.deviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Config2 liveConfig() {
    return NullChecks.checkNotNull(dependencies.liveConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Config2 stagingConfig() {
    return NullChecks.checkNotNull(dependencies.stagingConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Config2 debugConfig() {
    return NullChecks.checkNotNull(dependencies.debugConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenStore tokenStore() {
    return NullChecks.checkNotNull(dependencies.tokenStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RenewTokenUseCase renewTokenUseCase() {
    return NullChecks.checkNotNull(dependencies.renewTokenUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public KeyProvider keyProvider() {
    return NullChecks.checkNotNull(dependencies.keyProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinValidationUseCase pinValidationUseCase() {
    return NullChecks.checkNotNull(dependencies.pinValidationUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OtpValidator otpValidator() {
    return NullChecks.checkNotNull(dependencies.otpValidator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetMigrationStatusUseCase getMigrationStatusUseCase() {
    return NullChecks.checkNotNull(dependencies.getMigrationStatusUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinStore pinStore() {
    return NullChecks.checkNotNull(dependencies.pinStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MigrateTokenUseCase migrateTokenUseCase() {
    return NullChecks.checkNotNull(dependencies.migrateTokenUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SessionStore sessionStore() {
    return NullChecks.checkNotNull(dependencies.sessionStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinChangeChecker pinChangeChecker() {
    return NullChecks.checkNotNull(dependencies.pinChangeChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinAttemptCounter pinAttemptCounter() {
    return NullChecks.checkNotNull(dependencies.pinAttemptCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenRegistry tokenRegistry() {
    return NullChecks.checkNotNull(dependencies.tokenRegistry(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ErrorMapper errorMapper() {
    return NullChecks.checkNotNull(dependencies.errorMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceRegistration deviceRegistration() {
    return NullChecks.checkNotNull(dependencies.deviceRegistration(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SchedulerProvider schedulerProvider() {
    return NullChecks.checkNotNull(dependencies.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SettingsService settingsService() {
    return NullChecks.checkNotNull(dependencies.settingsService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinStorage pinStorage() {
    return NullChecks.checkNotNull(dependencies.pinStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChangePinUseCase changePinUseCase() {
    return NullChecks.checkNotNull(dependencies.changePinUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ExchangeKeysUseCase exchangeKeysUseCase() {
    return NullChecks.checkNotNull(dependencies.exchangeKeysUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinUseCase pinUseCase() {
    return NullChecks.checkNotNull(dependencies.pinUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BiometricsUseCase biometricsUseCase() {
    return NullChecks.checkNotNull(dependencies.biometricsUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginUseCase loginUseCase() {
    return NullChecks.checkNotNull(dependencies.loginUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenChangeChecker tokenChangeChecker() {
    return NullChecks.checkNotNull(dependencies.tokenChangeChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SyncUseCase sessionManager() {
    return NullChecks.checkNotNull(dependencies.sessionManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransactionLoader transactionLoader() {
    return NullChecks.checkNotNull(dependencies.transactionLoader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConfirmPaymentUseCase confirmPaymentUseCase() {
    return NullChecks.checkNotNull(dependencies.confirmPaymentUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RejectPaymentUseCase rejectPaymentUseCase() {
    return NullChecks.checkNotNull(dependencies.rejectPaymentUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OtpGenerator otpGenerator() {
    return NullChecks.checkNotNull(dependencies.otpGenerator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AuthRequestBuilder authRequestBuilder() {
    return NullChecks.checkNotNull(dependencies.authRequestBuilder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenGenerator tokenGenerator() {
    return NullChecks.checkNotNull(dependencies.tokenGenerator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinEncryptionUseCase pinEncryptionUseCase() {
    return NullChecks.checkNotNull(dependencies.pinEncryptionUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserService userService() {
    return NullChecks.checkNotNull(dependencies.userService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RecordProvider recordProvider() {
    return NullChecks.checkNotNull(dependencies.recordProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StoreRecordUseCase messageProcessor() {
    return NullChecks.checkNotNull(dependencies.messageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationRouter notificationRouter() {
    return NullChecks.checkNotNull(dependencies.notificationRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationCanceller notificationCanceller() {
    return NullChecks.checkNotNull(dependencies.notificationCanceller(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnimationDurationProvider animationDurationProvider() {
    return NullChecks.checkNotNull(dependencies.animationDurationProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ListChecker listChecker() {
    return NullChecks.checkNotNull(dependencies.listChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StringHelper stringHelper() {
    return NullChecks.checkNotNull(dependencies.stringHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DigitsSanitizer digitsSanitizer() {
    return NullChecks.checkNotNull(dependencies.digitsSanitizer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ResultMapper resultMapper() {
    return NullChecks.checkNotNull(dependencies.resultMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ViewVisibilityController viewVisibilityController() {
    return NullChecks.checkNotNull(dependencies.viewVisibilityController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IntentExtrasReader intentExtrasReader() {
    return NullChecks.checkNotNull(dependencies.intentExtrasReader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StatusWordChecker statusWordChecker() {
    return NullChecks.checkNotNull(dependencies.statusWordChecker(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Fills the service's fields. It must be called before the service uses any of them.
   */
  @Override
  public void injectService(MTokenFirebaseMessagingService service) {
    injectMembers(service);
  }

  /**
   * Setter names differ from the bindings passed in, for example setMessageFilter receives
   * logger() and setNotificationIdProvider receives fileCache(). Each value is fetched fresh on
   * every call and checked for null.
   */
  private MTokenFirebaseMessagingService injectMembers(MTokenFirebaseMessagingService instance) {
    ServiceFieldInjector.setNotificationManager(instance, NullChecks.checkNotNull(dependencies.getNotificationManager(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setChannelCreator(instance, NullChecks.checkNotNull(dependencies.notificationChannelCreator(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setNotifier(instance, NullChecks.checkNotNull(dependencies.notificationBuilderFactory(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setMessageFilter(instance, NullChecks.checkNotNull(dependencies.logger(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setMessageMapper(instance, NullChecks.checkNotNull(dependencies.storage(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setNotificationIdProvider(instance, NullChecks.checkNotNull(dependencies.fileCache(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setSettingsService(instance, NullChecks.checkNotNull(dependencies.settingsService(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setUserService(instance, NullChecks.checkNotNull(dependencies.userService(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setMessageProcessor(instance, NullChecks.checkNotNull(dependencies.messageProcessor(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setSessionManager(instance, NullChecks.checkNotNull(dependencies.sessionManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three modules are optional and default to new instances. The dependencies component is
   * required.
   */
  public static final class Builder {
    private TokenModule tokenModule;
    private MessageModule messageModule;
    private SessionModule sessionModule;
    private MTokenComponent dependencies;

    private Builder() {
    }

    /**
     * Throws if setDependencies was never called. Modules left unset are created here, so a
     * Builder may be reused.
     */
    public MessagingComponent build() {
      if (tokenModule == null) {
        this.tokenModule = new TokenModule();
      }
      if (messageModule == null) {
        this.messageModule = new MessageModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      NullChecks.checkBuilderRequirement(dependencies, MTokenComponent.class);
      return new AppComponent2(this);
    }

    /**
     * Rejects null immediately, so a bad argument fails here and not later inside build().
     */
    public Builder setDependencies(MTokenComponent component) {
      this.dependencies = NullChecks.requireNonNull(component);
      return this;
    }
  }

  /**
   * Adapts dependencies.userDao() to a Provider with a null check. It is looked up again on every
   * get().
   */
  private static class StorageProvider implements Provider<UserDao> {
    private final MTokenComponent storage;

    StorageProvider(MTokenComponent storage) {
      this.storage = storage;
    }

    @Override
    public UserDao get() {
      return provideStorage();
    }

    public UserDao provideStorage() {
      return NullChecks.checkNotNull(storage.userDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Despite its name, this supplies the ApiService binding.
   */
  private static class CryptoProvider implements Provider<ApiService> {
    private final MTokenComponent dependencies;

    CryptoProvider(MTokenComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public ApiService get() {
      return provideCrypto();
    }

    public ApiService provideCrypto() {
      return NullChecks.checkNotNull(dependencies.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AuthApi binding, null-checked on each get().
   */
  private static class ClientProvider implements Provider<AuthApi> {
    private final MTokenComponent dependencies;

    ClientProvider(MTokenComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AuthApi get() {
      return provideClient();
    }

    public AuthApi provideClient() {
      return NullChecks.checkNotNull(dependencies.getAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
