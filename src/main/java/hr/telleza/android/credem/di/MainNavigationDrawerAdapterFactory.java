/*
 * Assembles a MainNavigationDrawerAdapter from a LayoutInflater, a ListChecker, Resources and a
 * ViewVisibilityController, each taken from its own provider, by calling
 * AppModule.createMainNavigationDrawerAdapter. The instance get() calls the static provider
 * overload, which unwraps all four providers and passes the values to the plain-argument overload.
 * Because the providers are queried on each get(), the adapter is built from fresh lookups every
 * time. A null from the module ends in a NullPointerException with a fixed message.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;
import android.view.LayoutInflater;

import hr.telleza.android.credem.ui.main.mainnavigation.MainNavigationDrawerAdapter;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainNavigationDrawerAdapterFactory implements Factory<MainNavigationDrawerAdapter> {
  private final AppModule module;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<ListChecker> appConfigProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ViewVisibilityController> viewHelperProvider;

  public MainNavigationDrawerAdapterFactory(AppModule module,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ListChecker> appConfigProvider, Provider<Resources> resourcesProvider,
      Provider<ViewVisibilityController> viewHelperProvider) {
    this.module = module;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.appConfigProvider = appConfigProvider;
    this.resourcesProvider = resourcesProvider;
    this.viewHelperProvider = viewHelperProvider;
  }

  @Override
  public MainNavigationDrawerAdapter get() {
    return provideMainNavigationDrawerAdapter(module, layoutInflaterProvider, appConfigProvider, resourcesProvider, viewHelperProvider);
  }

  public static MainNavigationDrawerAdapter provideMainNavigationDrawerAdapter(AppModule module,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ListChecker> appConfigProvider, Provider<Resources> resourcesProvider,
      Provider<ViewVisibilityController> viewHelperProvider) {
    // Values are unwrapped in this order: inflater, list checker, resources, view controller. The
    // module is called only after all four lookups return, so a failing provider prevents the
    // module call.
    return provideMainNavigationDrawerAdapter(module, layoutInflaterProvider.get(), appConfigProvider.get(), resourcesProvider.get(), viewHelperProvider.get());
  }

  public static MainNavigationDrawerAdapterFactory create(AppModule module,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ListChecker> appConfigProvider, Provider<Resources> resourcesProvider,
      Provider<ViewVisibilityController> viewHelperProvider) {
    // Stores references only. No provider is queried and no adapter is built until get() is called
    // on the returned factory.
    return new MainNavigationDrawerAdapterFactory(module, layoutInflaterProvider, appConfigProvider, resourcesProvider, viewHelperProvider);
  }

  public static MainNavigationDrawerAdapter provideMainNavigationDrawerAdapter(AppModule module,
      LayoutInflater layoutInflater, ListChecker appConfig, Resources resources,
      ViewVisibilityController viewHelper) {
    return Preconditions.checkNotNull(module.createMainNavigationDrawerAdapter(layoutInflater, appConfig, resources, viewHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
