/*
 * Supplies ResultMapper, which sits on top of two other bindings. It needs a ResultCallback,
 * itself built from a StringHelper, plus a StringHelper of its own. Both are passed to
 * AppModule2.resultMapper.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultMapperFactory implements Factory<ResultMapper> {
  private final AppModule2 module;
  private final Provider<ResultCallback> resultCallbackProvider;
  private final Provider<StringHelper> stringHelperProvider;

  public ResultMapperFactory(AppModule2 module, Provider<ResultCallback> resultCallbackProvider, Provider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.resultCallbackProvider = resultCallbackProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public ResultMapper get() {
    return provide(this.module, this.resultCallbackProvider, this.stringHelperProvider);
  }

  public static ResultMapper provide(AppModule2 module, Provider<ResultCallback> resultCallbackProvider, Provider<StringHelper> stringHelperProvider) {
    // The ResultCallback is resolved before the StringHelper, since arguments are evaluated left
    // to right. The two StringHelper uses, the one inside the callback and this direct one, are
    // the same object only if the providers are wired to share it.
    return provideResultMapper(module, resultCallbackProvider.get(), stringHelperProvider.get());
  }

  public static ResultMapperFactory create(AppModule2 module, Provider<ResultCallback> resultCallbackProvider, Provider<StringHelper> stringHelperProvider) {
    return new ResultMapperFactory(module, resultCallbackProvider, stringHelperProvider);
  }

  /**
   * The parameter parsersFactory is the resolved ResultCallback. Throws NullPointerException with
   * this message if the module returns null.
   */
  public static ResultMapper provideResultMapper(AppModule2 module, ResultCallback parsersFactory, StringHelper uiState) {
    return Preconditions.checkNotNull(module.resultMapper(parsersFactory, uiState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
