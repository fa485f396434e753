package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

/**
 * Supplies the app's version info from the application module.
 */
public final class VersionProviderFactory implements Factory<VersionProvider> {
  private final ApplicationModuleHolder module;

  public VersionProviderFactory(ApplicationModuleHolder module) {
    this.module = module;
  }

  @Override
  public VersionProvider get() {
    return provideVersion(module);
  }

  public static VersionProviderFactory create(ApplicationModuleHolder module) {
    return new VersionProviderFactory(module);
  }

  public static VersionProvider provideVersion(ApplicationModuleHolder module) {
    return Preconditions.checkNotNull(module.provideVersion(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
