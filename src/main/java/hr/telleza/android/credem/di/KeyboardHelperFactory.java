/*
 * Produces a KeyboardHost from an InputMethodManager supplied by a provider, passing it to
 * AppModule.createKeyboard. get() goes through the static provider overload, which resolves the
 * manager on each call and then calls the overload that takes the manager directly.
 */
package hr.telleza.android.credem.di;

import android.view.inputmethod.InputMethodManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KeyboardHelperFactory implements Factory<KeyboardHost> {
  private final AppModule module;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  public KeyboardHelperFactory(AppModule module,
      Provider<InputMethodManager> inputMethodManagerProvider) {
    this.module = module;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  @Override
  public KeyboardHost get() {
    return provideKeyboardHelper(module, inputMethodManagerProvider);
  }

  public static KeyboardHost provideKeyboardHelper(AppModule module,
      Provider<InputMethodManager> inputMethodManagerProvider) {
    return provideKeyboardHelper(module, inputMethodManagerProvider.get());
  }

  public static KeyboardHelperFactory create(AppModule module,
      Provider<InputMethodManager> inputMethodManagerProvider) {
    return new KeyboardHelperFactory(module, inputMethodManagerProvider);
  }

  public static KeyboardHost provideKeyboardHelper(AppModule module,
      InputMethodManager inputMethodManager) {
    // Preconditions.checkNotNull returns the module's value unchanged when it is non-null and
    // throws a NullPointerException with this message otherwise, so callers never receive a null
    // KeyboardHost.
    return Preconditions.checkNotNull(module.createKeyboard(inputMethodManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
