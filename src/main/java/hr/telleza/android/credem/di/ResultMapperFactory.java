package hr.telleza.android.credem.di;

/**
 * Builds a ResultMapper from a ResultCallback and a StringHelper, both taken from providers.
 */
public final class ResultMapperFactory implements InstanceFactory<ResultMapper> {
  private final AppModule2 module;
  private final InstanceProvider<ResultCallback> resultCallbackProvider;
  private final InstanceProvider<StringHelper> stringHelperProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public ResultMapperFactory(AppModule2 module, InstanceProvider<ResultCallback> resultCallbackProvider, InstanceProvider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.resultCallbackProvider = resultCallbackProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public ResultMapper get() {
    return provide(this.module, this.resultCallbackProvider, this.stringHelperProvider);
  }

  /**
   * Obtains the callback before the string helper; each may create its own StringHelper, so the
   * two can differ.
   */
  public static ResultMapper provide(AppModule2 module, InstanceProvider<ResultCallback> resultCallbackProvider, InstanceProvider<StringHelper> stringHelperProvider) {
    return provideResultMapper(module, resultCallbackProvider.obtain(), stringHelperProvider.obtain());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static ResultMapperFactory create(AppModule2 module, InstanceProvider<ResultCallback> resultCallbackProvider, InstanceProvider<StringHelper> stringHelperProvider) {
    return new ResultMapperFactory(module, resultCallbackProvider, stringHelperProvider);
  }

  /**
   * Throws when the module returns null.
   */
  public static ResultMapper provideResultMapper(AppModule2 module, ResultCallback parsersFactory, StringHelper uiState) {
    return NullChecks.checkNotNull(module.resultMapper(parsersFactory, uiState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
