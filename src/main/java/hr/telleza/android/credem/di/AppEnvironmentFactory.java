package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

/**
 * Supplies the app environment, asking the module on each get().
 */
public final class AppEnvironmentFactory implements Factory<AppEnvironment> {
  private final ApplicationModuleHolder module;

  public AppEnvironmentFactory(ApplicationModuleHolder module) {
    this.module = module;
  }

  @Override
  public AppEnvironment get() {
    // Each call asks the module again, which builds a new AppEnvironmentImpl every time.
    return provideEnvironment(module);
  }

  public static AppEnvironmentFactory create(ApplicationModuleHolder module) {
    return new AppEnvironmentFactory(module);
  }

  public static AppEnvironment provideEnvironment(ApplicationModuleHolder module) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(module.provideEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
