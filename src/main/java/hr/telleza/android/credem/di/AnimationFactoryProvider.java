/*
 * Supplies the AnimationFactory that AppModule.createAnimationFactory builds from a Context, and
 * throws NullPointerException if the module returns null.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnimationFactoryProvider implements Factory<AnimationFactory> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AnimationFactoryProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnimationFactory get() {
    return provideAnimationFactory(module, contextProvider);
  }

  public static AnimationFactory provideAnimationFactory(
      AppModule instance, Provider<Context> contextProvider) {
    // The Context is taken from the provider at call time, not at construction; AppComponentImpl
    // wraps this factory in DoubleCheck, so in practice this runs once per component.
    return provideAnimationFactory(instance, contextProvider.get());
  }

  public static AnimationFactoryProvider create(AppModule module, Provider<Context> contextProvider) {
    return new AnimationFactoryProvider(module, contextProvider);
  }

  public static AnimationFactory provideAnimationFactory(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.createAnimationFactory(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
