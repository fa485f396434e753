package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Supplies the application as the Context, asking the module on each get().
 */
public final class ApplicationContextFactory implements Factory<Context> {
  private final ApplicationModuleHolder module;

  public ApplicationContextFactory(ApplicationModuleHolder module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Returns the application instance itself, so every call yields the same object.
    return provideContext(module);
  }

  public static ApplicationContextFactory create(ApplicationModuleHolder module) {
    return new ApplicationContextFactory(module);
  }

  public static Context provideContext(ApplicationModuleHolder module) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
