/*
 * Supplies ResultCallback by resolving a StringHelper and passing it to AppModule2.resultCallback.
 * ResultMapperFactory consumes this type in turn.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultCallbackFactory implements Factory<ResultCallback> {
  private final AppModule2 module;
  private final Provider<StringHelper> stringHelperProvider;

  public ResultCallbackFactory(AppModule2 module, Provider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.stringHelperProvider = stringHelperProvider;
  }

  public ResultCallback get() {
    return provide(this.module, this.stringHelperProvider);
  }

  public static ResultCallback provide(AppModule2 module, Provider<StringHelper> stringHelperProvider) {
    // The StringHelper is resolved on each call, and the module then builds a new
    // DefaultResultCallback around it.
    return provideResultCallback(module, stringHelperProvider.get());
  }

  public static ResultCallbackFactory create(AppModule2 module, Provider<StringHelper> stringHelperProvider) {
    return new ResultCallbackFactory(module, stringHelperProvider);
  }

  /**
   * The parameter named uiState holds the resolved StringHelper. Throws NullPointerException with
   * this message if the module returns null.
   */
  public static ResultCallback provideResultCallback(AppModule2 module, StringHelper uiState) {
    return Preconditions.checkNotNull(module.resultCallback(uiState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
