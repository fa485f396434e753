/*
 * Supplies a NavigationItemProvider by calling AppModule.createNavigationFactory, which takes no
 * arguments, so the factory holds only the module. get() passes through
 * provideMainNavigationPresenter into provideChecked, where a null from the module becomes a
 * NullPointerException with a fixed message.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.mainnavigation.NavigationItemProvider;
import dagger.internal.Preconditions;

public final class MainNavigationPresenterFactory implements Factory<NavigationItemProvider> {
  private final AppModule module;

  public MainNavigationPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigationItemProvider get() {
    return provideMainNavigationPresenter(module);
  }

  public static NavigationItemProvider provideMainNavigationPresenter(AppModule module) {
    return provideChecked(module);
  }

  public static MainNavigationPresenterFactory create(AppModule module) {
    return new MainNavigationPresenterFactory(module);
  }

  public static NavigationItemProvider provideChecked(AppModule module) {
    return Preconditions.checkNotNull(module.createNavigationFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
