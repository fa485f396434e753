/*
 * Supplies DigitsSanitizer by resolving a StringHelper from its provider and passing it to
 * AppModule2.digitsSanitizer.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggerFactory3 implements Factory<DigitsSanitizer> {
  private final AppModule2 module;
  private final Provider<StringHelper> stringHelperProvider;

  public LoggerFactory3(AppModule2 module, Provider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.stringHelperProvider = stringHelperProvider;
  }

  public DigitsSanitizer get() {
    return provide(this.module, this.stringHelperProvider);
  }

  public static DigitsSanitizer provide(AppModule2 module, Provider<StringHelper> stringHelperProvider) {
    // The StringHelper is resolved fresh on each call, before the module builds a new
    // DigitsSanitizerImpl around it.
    return provideDigitsSanitizer(module, stringHelperProvider.get());
  }

  public static LoggerFactory3 create(AppModule2 module, Provider<StringHelper> stringHelperProvider) {
    return new LoggerFactory3(module, stringHelperProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null; the parameter holds
   * the resolved StringHelper.
   */
  public static DigitsSanitizer provideDigitsSanitizer(AppModule2 module, StringHelper digitInputFilter) {
    return Preconditions.checkNotNull(module.digitsSanitizer(digitInputFilter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
