package hr.telleza.android.credem.di;

/**
 * Supplies a DigitsSanitizer that wraps a StringHelper obtained from its provider.
 */
public final class LoggerFactory3 implements InstanceFactory<DigitsSanitizer> {
  private final AppModule2 module;
  private final InstanceProvider<StringHelper> stringHelperProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public LoggerFactory3(AppModule2 module, InstanceProvider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.stringHelperProvider = stringHelperProvider;
  }

  public DigitsSanitizer get() {
    return provide(this.module, this.stringHelperProvider);
  }

  /**
   * The StringHelper is resolved fresh on each get.
   */
  public static DigitsSanitizer provide(AppModule2 module, InstanceProvider<StringHelper> stringHelperProvider) {
    return provideDigitsSanitizer(module, stringHelperProvider.obtain());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static LoggerFactory3 create(AppModule2 module, InstanceProvider<StringHelper> stringHelperProvider) {
    return new LoggerFactory3(module, stringHelperProvider);
  }

  /**
   * Throws when the module returns null.
   */
  public static DigitsSanitizer provideDigitsSanitizer(AppModule2 module, StringHelper digitInputFilter) {
    return NullChecks.checkNotNull(module.digitsSanitizer(digitInputFilter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
