package hr.telleza.android.credem.di;

import android.content.Context;

/**
 * Supplies a Resettable made from a Context obtained from its provider.
 */
public final class ViewUtilsFactory implements InstanceFactory<Resettable> {
  private final AppModule2 module;
  private final InstanceProvider<Context> contextProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public ViewUtilsFactory(AppModule2 module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public Resettable get() {
    return provide(this.module, this.contextProvider);
  }

  /**
   * The Context is fetched on every call, not captured when the factory is built.
   */
  public static Resettable provide(AppModule2 module, InstanceProvider<Context> contextProvider) {
    return provideResettable(module, contextProvider.obtain());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static ViewUtilsFactory create(AppModule2 module, InstanceProvider<Context> contextProvider) {
    return new ViewUtilsFactory(module, contextProvider);
  }

  /**
   * A null result from the module is rejected.
   */
  public static Resettable provideResettable(AppModule2 module, Context context) {
    return NullChecks.checkNotNull(module.resettable(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
