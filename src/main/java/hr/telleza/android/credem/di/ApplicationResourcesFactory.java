package hr.telleza.android.credem.di;

import android.content.res.Resources;
import dagger.internal.Preconditions;

/**
 * Supplies the application's Resources, asking the module on each get().
 */
public final class ApplicationResourcesFactory implements Factory<Resources> {
  private final ApplicationModuleHolder module;

  public ApplicationResourcesFactory(ApplicationModuleHolder module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    // Each get() asks the application for its Resources again rather than keeping the first
    // result.
    return provideResources(module);
  }

  public static ApplicationResourcesFactory create(ApplicationModuleHolder module) {
    return new ApplicationResourcesFactory(module);
  }

  public static Resources provideResources(ApplicationModuleHolder module) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(module.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
