package hr.telleza.android.credem.di;

/**
 * Builds an IntentExtrasReader from a CollectionHelper and a StringHelper, each resolved from its
 * provider.
 */
public final class PaymentFlowFactory implements InstanceFactory<IntentExtrasReader> {
  private final AppModule2 module;
  private final InstanceProvider<CollectionHelper> collectionHelperProvider;
  private final InstanceProvider<StringHelper> stringHelperProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public PaymentFlowFactory(AppModule2 module, InstanceProvider<CollectionHelper> collectionHelperProvider, InstanceProvider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.collectionHelperProvider = collectionHelperProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public IntentExtrasReader get() {
    return provide(this.module, this.collectionHelperProvider, this.stringHelperProvider);
  }

  /**
   * Obtains the collection helper first, then the string helper; both are fetched on every call.
   */
  public static IntentExtrasReader provide(AppModule2 module, InstanceProvider<CollectionHelper> collectionHelperProvider, InstanceProvider<StringHelper> stringHelperProvider) {
    return provideIntentExtrasReader(module, collectionHelperProvider.obtain(), stringHelperProvider.obtain());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static PaymentFlowFactory create(AppModule2 module, InstanceProvider<CollectionHelper> collectionHelperProvider, InstanceProvider<StringHelper> stringHelperProvider) {
    return new PaymentFlowFactory(module, collectionHelperProvider, stringHelperProvider);
  }

  /**
   * A null reader from the module is reported immediately instead of being injected.
   */
  public static IntentExtrasReader provideIntentExtrasReader(AppModule2 module, CollectionHelper collectionHelper, StringHelper uiState) {
    return NullChecks.checkNotNull(module.intentExtrasReader(collectionHelper, uiState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
