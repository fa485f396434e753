/*
 * Builds the messaging component on top of a parent MTokenComponent, and each value-returning
 * accessor forwards to the same-named method of that parent. If the parent returns null, the
 * accessor throws a NullPointerException instead of passing the null on. The builder needs the
 * parent before build() and falls back to fresh instances for the three modules. initialize wires
 * a chain of lazy singletons: Session from AuthApi and ApiService, Message from Session and
 * UserDao, then Token from Message, each pulling its inputs from the earlier ones on first get().
 * inject fills a MTokenFirebaseMessagingService through ServiceFieldInjector setters, reading each
 * value from the parent at call time.
 */
package hr.telleza.android.credem.di;

import android.app.NotificationManager;
import android.content.res.Resources;

import hr.telleza.android.credem.service.MTokenFirebaseMessagingService;
import hr.telleza.android.credem.service.ServiceFieldInjector;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private and takes the
 * builder whose parent has already been checked for null.
 */
public final class AppComponent2 implements MessagingComponent {
  /**
   * Parent component behind every accessor and every injected value. It is assigned once, in the
   * constructor, from a builder that refuses to build without it, so it is non-null for the life
   * of the component.
   */
  private MTokenComponent dependencies;

  /**
   * These three are wrapped by DoubleCheck.provider, so each object is created on the first get()
   * and the same instance is reused after that.
   */
  private Provider<Session> sessionProvider;
  /**
   * Built from sessionProvider and storageProvider, so its first get() also creates the shared
   * Session if nothing has asked for it yet.
   */
  private Provider<Message> messageProvider;
  /**
   * Built from messageProvider, so its first get() can run the whole chain: Token needs Message,
   * Message needs Session and UserDao, Session needs AuthApi and ApiService.
   */
  private Provider<Token> tokenProvider;

  /**
   * Adapter over the parent's getAuthApi(). It is not wrapped in DoubleCheck, so it asks the
   * parent again on every get(); whether the same object comes back is up to the parent.
   */
  private ClientProvider clientProvider;
  /**
   * Adapter over the parent's getApiService(), unscoped like clientProvider; it is read once per
   * Session creation, which DoubleCheck limits to one.
   */
  private CryptoProvider cryptoProvider;
  /**
   * Adapter over the parent's userDao(), consumed only when the Message singleton is first built.
   */
  private StorageProvider storageProvider;

  /**
   * The parent is stored before initialize runs. initialize itself reads builder.dependencies, so
   * the field and the adapters refer to the same object.
   */
  private AppComponent2(Builder builder) {
    this.dependencies = builder.dependencies;
    initialize(builder);
  }

  /**
   * Starting point for creating the component: call setDependencies on the returned builder, then
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters. Each factory receives the provider fields as they are
   * when it is constructed, so a provider must be assigned before the factory that uses it.
   * Otherwise that factory would hold null and fail with a NullPointerException on its first
   * get(), not here.
   */
  private void initialize(final Builder builder) {
    // Both Session inputs are created first, because the session factory on the next statement
    // takes them as arguments.
    this.clientProvider = new ClientProvider(builder.dependencies);
    this.cryptoProvider = new CryptoProvider(builder.dependencies);

    // Uses this builder's sessionModule, which build() guarantees is non-null. The Session is
    // produced at most once no matter how many consumers ask.
    this.sessionProvider =
      DoubleCheck.provider(SessionFactory2.newFactory(builder.sessionModule, clientProvider, cryptoProvider));

    // Created only here because messageProvider is its first consumer. It must still come before
    // the next statement, which passes it in.
    this.storageProvider = new StorageProvider(builder.dependencies);
    // The Message factory captures sessionProvider, which is the DoubleCheck wrapper, not the raw
    // factory. So the Message and any later consumer share one Session instead of each creating
    // its own.
    this.messageProvider =
      DoubleCheck.provider(MessageFactory.newFactory(builder.messageModule, sessionProvider, storageProvider));

    // Last link of the chain. Its first get() calls messageProvider.get(), which in turn may call
    // sessionProvider.get() and storageProvider.get() before the Token exists.
    this.tokenProvider =
      DoubleCheck.provider(TokenFactory.newFactory(builder.tokenModule, messageProvider));
  }

  /**
   * This accessor and every one after it, up to inject, forward straight to the parent on each
   * call. Nothing is cached in this class for them, so repeated calls return whatever the parent
   * returns each time.
   */
  @Override
  public VersionProvider versionProvider() {
    // checkNotNull returns the value unchanged when it is present. When the parent yields null, it
    // throws a NullPointerException carrying this message, so callers never see a null from a
    // component method.
    return Preconditions.checkNotNull(dependencies.versionProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Resources resources() {
    return Preconditions.checkNotNull(dependencies.resources(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationManager notificationManager() {
    return Preconditions.checkNotNull(dependencies.notificationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AuthApi getAuthApi() {
    return Preconditions.checkNotNull(dependencies.getAuthApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApiService getApiService() {
    return Preconditions.checkNotNull(dependencies.getApiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Repository repository() {
    return Preconditions.checkNotNull(dependencies.repository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Storage storage() {
    return Preconditions.checkNotNull(dependencies.storage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Logger logger() {
    return Preconditions.checkNotNull(dependencies.logger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationChannelCreator notificationChannelCreator() {
    return Preconditions.checkNotNull(dependencies.notificationChannelCreator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationBuilderFactory notificationBuilderFactory() {
    return Preconditions.checkNotNull(dependencies.notificationBuilderFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkClient networkClient() {
    return Preconditions.checkNotNull(dependencies.networkClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FileCache fileCache() {
    return Preconditions.checkNotNull(dependencies.fileCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserDao userDao() {
    return Preconditions.checkNotNull(dependencies.userDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClipboardHelper clipboardHelper() {
    return Preconditions.checkNotNull(dependencies.clipboardHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TelephonyHelper telephonyHelper() {
    return Preconditions.checkNotNull(dependencies.telephonyHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfo deviceInfo() {
    return Preconditions.checkNotNull(dependencies.deviceInfo(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * This accessor and the two that follow, stagingConfig and debugConfig, each return an
   * io.reactivex Scheduler. Each comes from the parent method of the same name; they are not
   * interchangeable, since each reads a different parent method.
   */
  @Override
  public Scheduler liveConfig() {
    return Preconditions.checkNotNull(dependencies.liveConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Scheduler stagingConfig() {
    return Preconditions.checkNotNull(dependencies.stagingConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Scheduler debugConfig() {
    return Preconditions.checkNotNull(dependencies.debugConfig(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IsActivatedUseCase isActivatedUseCase() {
    return Preconditions.checkNotNull(dependencies.isActivatedUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RenewTokenUseCase renewTokenUseCase() {
    return Preconditions.checkNotNull(dependencies.renewTokenUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public KeyProvider keyProvider() {
    return Preconditions.checkNotNull(dependencies.keyProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinValidationUseCase pinValidationUseCase() {
    return Preconditions.checkNotNull(dependencies.pinValidationUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OtpValidator otpValidator() {
    return Preconditions.checkNotNull(dependencies.otpValidator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GetMigrationStatusUseCase migrationStatusUseCase() {
    return Preconditions.checkNotNull(dependencies.migrationStatusUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IsLoggedInUseCase isLoggedInUseCase() {
    return Preconditions.checkNotNull(dependencies.isLoggedInUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MigrateTokenUseCase migrateTokenUseCase() {
    return Preconditions.checkNotNull(dependencies.migrateTokenUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinLoginUseCase pinLoginUseCase() {
    return Preconditions.checkNotNull(dependencies.pinLoginUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Exposed as dataSource, returning the parent's OtpDataSource.
   */
  @Override
  public OtpDataSource dataSource() {
    return Preconditions.checkNotNull(dependencies.dataSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MacGenerator macGenerator() {
    return Preconditions.checkNotNull(dependencies.macGenerator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public OtpFailureHandler otpFailureHandler() {
    return Preconditions.checkNotNull(dependencies.otpFailureHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ErrorMapper errorMapper() {
    return Preconditions.checkNotNull(dependencies.errorMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeleteTokenHandler deleteTokenHandler() {
    return Preconditions.checkNotNull(dependencies.deleteTokenHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SchedulerProvider schedulerProvider() {
    return Preconditions.checkNotNull(dependencies.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the parent's SettingsService under the isMigrationNeededUseCase name. inject below
   * feeds this same parent method into setSettingsService.
   */
  @Override
  public SettingsService isMigrationNeededUseCase() {
    return Preconditions.checkNotNull(dependencies.isMigrationNeededUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenSerialSource tokenSerialSource() {
    return Preconditions.checkNotNull(dependencies.tokenSerialSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChangePinUseCase changePinUseCase() {
    return Preconditions.checkNotNull(dependencies.changePinUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ExchangeKeysUseCase exchangeKeysUseCase() {
    return Preconditions.checkNotNull(dependencies.exchangeKeysUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinUseCase pinUseCase() {
    return Preconditions.checkNotNull(dependencies.pinUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BiometricsUseCase biometricsUseCase() {
    return Preconditions.checkNotNull(dependencies.biometricsUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FingerprintAuthUseCase fingerprintAuthUseCase() {
    return Preconditions.checkNotNull(dependencies.fingerprintAuthUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TokenChangeChecker tokenChangeChecker() {
    return Preconditions.checkNotNull(dependencies.tokenChangeChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SyncUseCase syncUseCase() {
    return Preconditions.checkNotNull(dependencies.syncUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TransactionLoader transactionLoader() {
    return Preconditions.checkNotNull(dependencies.transactionLoader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConfirmPaymentUseCase confirmPaymentUseCase() {
    return Preconditions.checkNotNull(dependencies.confirmPaymentUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RejectPaymentUseCase rejectPaymentUseCase() {
    return Preconditions.checkNotNull(dependencies.rejectPaymentUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostLoginHandler postLoginHandler() {
    return Preconditions.checkNotNull(dependencies.postLoginHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LoginStateUseCase loginStateUseCase() {
    return Preconditions.checkNotNull(dependencies.loginStateUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns a QrService, taken from the parent's passwordLoginUseCase method.
   */
  @Override
  public QrService passwordLoginUseCase() {
    return Preconditions.checkNotNull(dependencies.passwordLoginUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PinEncryptionUseCase pinEncryptionUseCase() {
    return Preconditions.checkNotNull(dependencies.pinEncryptionUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns a UserService from the parent's pinStatusUseCase method; injection uses the same
   * source for setUserService.
   */
  @Override
  public UserService pinStatusUseCase() {
    return Preconditions.checkNotNull(dependencies.pinStatusUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RecordProvider recordProvider() {
    return Preconditions.checkNotNull(dependencies.recordProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StoreRecordUseCase storeRecordUseCase() {
    return Preconditions.checkNotNull(dependencies.storeRecordUseCase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SerialSource serialSource() {
    return Preconditions.checkNotNull(dependencies.serialSource(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationCanceller notificationCanceller() {
    return Preconditions.checkNotNull(dependencies.notificationCanceller(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnimationDurationProvider animationDurationProvider() {
    return Preconditions.checkNotNull(dependencies.animationDurationProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ListChecker listChecker() {
    return Preconditions.checkNotNull(dependencies.listChecker(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StringHelper stringHelper() {
    return Preconditions.checkNotNull(dependencies.stringHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DigitsSanitizer digitsSanitizer() {
    return Preconditions.checkNotNull(dependencies.digitsSanitizer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ResultMapper resultMapper() {
    return Preconditions.checkNotNull(dependencies.resultMapper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ViewVisibilityController viewVisibilityController() {
    return Preconditions.checkNotNull(dependencies.viewVisibilityController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IntentExtrasReader intentExtrasReader() {
    return Preconditions.checkNotNull(dependencies.intentExtrasReader(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StatusWordChecker statusWordChecker() {
    return Preconditions.checkNotNull(dependencies.statusWordChecker(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Called with an existing service instance, which is filled in place. The returned reference
   * from injectMembers is not needed here.
   */
  @Override
  public void inject(MTokenFirebaseMessagingService service) {
    injectMembers(service);
  }

  /**
   * The setters run in the order written, and each receives a value fetched from the parent at
   * this moment with the same null check as the accessors. If any parent method returns null, a
   * NullPointerException stops injection, and the setters before it have already been applied to
   * the instance.
   */
  private MTokenFirebaseMessagingService injectMembers(MTokenFirebaseMessagingService instance) {
    ServiceFieldInjector.setNotificationManager(instance, Preconditions.checkNotNull(dependencies.notificationManager(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setChannelCreator(instance, Preconditions.checkNotNull(dependencies.notificationChannelCreator(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setNotifier(instance, Preconditions.checkNotNull(dependencies.notificationBuilderFactory(), "Cannot return null from a non-@Nullable component method"));
    // As the code passes them, the message filter slot receives the parent's Logger. The next
    // slot, the message mapper, receives the parent's Storage.
    ServiceFieldInjector.setMessageFilter(instance, Preconditions.checkNotNull(dependencies.logger(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setMessageMapper(instance, Preconditions.checkNotNull(dependencies.storage(), "Cannot return null from a non-@Nullable component method"));
    // The notification id slot receives the parent's FileCache.
    ServiceFieldInjector.setNotificationIdProvider(instance, Preconditions.checkNotNull(dependencies.fileCache(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setSettingsService(instance, Preconditions.checkNotNull(dependencies.isMigrationNeededUseCase(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setUserService(instance, Preconditions.checkNotNull(dependencies.pinStatusUseCase(), "Cannot return null from a non-@Nullable component method"));
    // setMessageProcessor receives the parent's StoreRecordUseCase, and setSessionManager then
    // receives its SyncUseCase.
    ServiceFieldInjector.setMessageProcessor(instance, Preconditions.checkNotNull(dependencies.storeRecordUseCase(), "Cannot return null from a non-@Nullable component method"));
    ServiceFieldInjector.setSessionManager(instance, Preconditions.checkNotNull(dependencies.syncUseCase(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Holds the three modules and the required parent. Within this class only setDependencies sets a
   * field from outside, so the modules always end up as the defaults created in build().
   */
  public static final class Builder {
    private TokenModule tokenModule;
    private MessageModule messageModule;
    private SessionModule sessionModule;
    private MTokenComponent dependencies;

    private Builder() {
    }

    /**
     * Fills each missing module with a new instance, then rejects a missing parent. Because the
     * parent check comes last, the default modules are created even when build() then throws.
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
      // The exception message begins with the fully qualified name of MTokenComponent, which tells
      // the caller which dependency was not supplied.
      if (dependencies == null) {
        throw new IllegalStateException(MTokenComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponent2(this);
    }

    public Builder setDependencies(MTokenComponent component) {
      // A null argument throws a NullPointerException here at once. So build() can only fail on
      // the parent when setDependencies was never called.
      this.dependencies = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Adapts the parent's userDao() to Provider<UserDao>, the form MessageFactory expects. Each
   * get() asks the parent again.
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

    /**
     * A null from the parent becomes a NullPointerException with the same message the accessors
     * use.
     */
    public UserDao provideStorage() {
      return Preconditions.checkNotNull(storage.userDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider<ApiService> handed to SessionFactory2, backed by a fresh getApiService() call on each
   * get().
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
      return Preconditions.checkNotNull(dependencies.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider<AuthApi> handed to SessionFactory2, backed by a fresh getAuthApi() call on each
   * get().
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
      return Preconditions.checkNotNull(dependencies.getAuthApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
