/*
 * Supplies the ActiveFragmentChecker from AppModule.createNavigator, which makes a new
 * TopFragmentChecker on each call, and null-checks the result.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class NavigatorProvider implements Factory<ActiveFragmentChecker> {
  private final AppModule module;

  public NavigatorProvider(AppModule module) {
    this.module = module;
  }

  /**
   * Each get would build a new checker; AppComponentImpl's DoubleCheck wrapper makes it one per
   * component.
   */
  @Override
  public ActiveFragmentChecker get() {
    return provideNavigator(module);
  }

  public static ActiveFragmentChecker provideNavigator(AppModule instance) {
    return provideNavigatorChecked(instance);
  }

  public static NavigatorProvider create(AppModule module) {
    return new NavigatorProvider(module);
  }

  public static ActiveFragmentChecker provideNavigatorChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.createNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
