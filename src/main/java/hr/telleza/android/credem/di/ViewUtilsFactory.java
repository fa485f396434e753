/*
 * Supplies Resettable by resolving a Context and passing it to AppModule2.resettable.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewUtilsFactory implements Factory<Resettable> {
  private final AppModule2 module;
  private final Provider<Context> contextProvider;

  public ViewUtilsFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public Resettable get() {
    return provide(this.module, this.contextProvider);
  }

  public static Resettable provide(AppModule2 module, Provider<Context> contextProvider) {
    // The Context is taken from the provider on every call, and the module wraps it in a new
    // NoOpResettable. Each get() therefore returns a separate object.
    return provideResettable(module, contextProvider.get());
  }

  /**
   * Static creation route that is equivalent to calling the constructor.
   */
  public static ViewUtilsFactory create(AppModule2 module, Provider<Context> contextProvider) {
    return new ViewUtilsFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static Resettable provideResettable(AppModule2 module, Context context) {
    return Preconditions.checkNotNull(module.resettable(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
