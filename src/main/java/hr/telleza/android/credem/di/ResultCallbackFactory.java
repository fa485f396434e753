package hr.telleza.android.credem.di;

/**
 * Builds a ResultCallback around a StringHelper obtained from its provider on each get.
 */
public final class ResultCallbackFactory implements InstanceFactory<ResultCallback> {
  private final AppModule2 module;
  private final InstanceProvider<StringHelper> stringHelperProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public ResultCallbackFactory(AppModule2 module, InstanceProvider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.stringHelperProvider = stringHelperProvider;
  }

  public ResultCallback get() {
    return provide(this.module, this.stringHelperProvider);
  }

  /**
   * The StringHelper is resolved before the module method runs.
   */
  public static ResultCallback provide(AppModule2 module, InstanceProvider<StringHelper> stringHelperProvider) {
    return provideResultCallback(module, stringHelperProvider.obtain());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static ResultCallbackFactory create(AppModule2 module, InstanceProvider<StringHelper> stringHelperProvider) {
    return new ResultCallbackFactory(module, stringHelperProvider);
  }

  /**
   * Throws when the module returns null.
   */
  public static ResultCallback provideResultCallback(AppModule2 module, StringHelper uiState) {
    return NullChecks.checkNotNull(module.resultCallback(uiState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
