/*
 * Supplies the Context held by AppModule, which is the BaseActivity2 the module was built with,
 * and throws NullPointerException if it is null.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  /**
   * Not cached: each get asks the module again.
   */
  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(AppModule instance) {
    return provideContextChecked(instance);
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }

  public static Context provideContextChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
