/*
 * Supplies an InputMethodManager by taking a Context from its provider and handing it to
 * AppModule.createInputMethodManager. Each get() fetches the Context again through the static
 * provider overload and then passes it to the Context overload. That overload throws a
 * NullPointerException with a fixed message if the module returns null.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public InputMethodManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module, contextProvider);
  }

  public static InputMethodManager provideInputMethodManager(AppModule module, Provider<Context> contextProvider) {
    return provideInputMethodManager(module, contextProvider.get());
  }

  /**
   * Static alternative to the constructor. It only stores the module and provider, so nothing is
   * resolved until get() is called.
   */
  public static InputMethodManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new InputMethodManagerFactory(module, contextProvider);
  }

  public static InputMethodManager provideInputMethodManager(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.createInputMethodManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
