/*
 * Supplies AnimationDurationProvider by resolving Android Resources and passing them to
 * AppModule2.animationDuration.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<AnimationDurationProvider> {
  private final AppModule2 module;
  private final Provider<Resources> resourcesProvider;

  public ResourcesFactory(AppModule2 module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public AnimationDurationProvider get() {
    return provide(this.module, this.resourcesProvider);
  }

  public static AnimationDurationProvider provide(AppModule2 module, Provider<Resources> resourcesProvider) {
    // Resources are fetched from the provider on each call. The module then wraps them in a new
    // ResourceAnimationDurationProvider, so each get() returns its own provider object, built from
    // the Resources resolved at that time.
    return provideAnimationDuration(module, resourcesProvider.get());
  }

  /**
   * Static creation route that is equivalent to calling the constructor.
   */
  public static ResourcesFactory create(AppModule2 module, Provider<Resources> resourcesProvider) {
    return new ResourcesFactory(module, resourcesProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static AnimationDurationProvider provideAnimationDuration(AppModule2 module, Resources resources) {
    return Preconditions.checkNotNull(module.animationDuration(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
