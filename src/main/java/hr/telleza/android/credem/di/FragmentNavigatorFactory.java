/*
 * Builds a FragmentNavigator on demand by taking a FragmentManager, a ListChecker and Resources
 * from three providers and passing them to AppModule.createFragmentNavigator. The instance get()
 * goes through the static provider overload, which unwraps each Provider and then calls the
 * plain-argument overload. So every get() asks each provider again and calls the module again. A
 * null from the module becomes a NullPointerException with a fixed message instead of being
 * returned.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentNavigatorFactory implements Factory<FragmentNavigator> {
  private final AppModule module;

  private final Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider;

  private final Provider<ListChecker> appConfigProvider;

  private final Provider<Resources> resourcesProvider;

  public FragmentNavigatorFactory(AppModule module,
      Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider,
      Provider<ListChecker> appConfigProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public FragmentNavigator get() {
    return provideFragmentNavigator(module, fragmentManagerProvider, appConfigProvider, resourcesProvider);
  }

  public static FragmentNavigator provideFragmentNavigator(AppModule module,
      Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider,
      Provider<ListChecker> appConfigProvider, Provider<Resources> resourcesProvider) {
    // Providers are resolved in parameter order, fragment manager first, before the module is
    // called. A provider that throws stops the build before the module sees anything.
    return provideFragmentNavigator(module, fragmentManagerProvider.get(), appConfigProvider.get(), resourcesProvider.get());
  }

  public static FragmentNavigatorFactory create(AppModule module,
      Provider<android.support.v4.app.FragmentManager> fragmentManagerProvider,
      Provider<ListChecker> appConfigProvider, Provider<Resources> resourcesProvider) {
    return new FragmentNavigatorFactory(module, fragmentManagerProvider, appConfigProvider, resourcesProvider);
  }

  public static FragmentNavigator provideFragmentNavigator(AppModule module,
      android.support.v4.app.FragmentManager fragmentManager, ListChecker appConfig, Resources resources) {
    return Preconditions.checkNotNull(module.createFragmentNavigator(fragmentManager, appConfig, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
