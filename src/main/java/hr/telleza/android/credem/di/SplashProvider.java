/*
 * Supplies the SplashContracts presenter, obtained from PresenterModule2.provideArchivePresenter.
 * get delegates through provide and provideFrom to provideNonNull, which throws on a null result
 * instead of returning it.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class SplashProvider implements Factory<SplashContracts.SplashPresenter> {
  private  PresenterModule2 module;

  public SplashProvider( PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  Object get() { 
    return provide();
  }

  public  SplashContracts.SplashPresenter provide() { 
    return provideFrom(module);
  }

  public static SplashContracts.SplashPresenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static SplashContracts.SplashPresenter provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideArchivePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
