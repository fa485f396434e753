/*
 * Supplies the MigrateTokenContract presenter by calling
 * PresenterModule2.provideMigrateTokenPresenter through a chain of one-line delegations that
 * starts at get. The module is the only state and is set once in the constructor. No instance is
 * kept, so repeated get calls go back to the module each time, and a null result is rejected.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenContract;
import dagger.internal.Preconditions;

public final class MigrateTokenProvider implements Factory<MigrateTokenContract.MigrateTokenPresenterContract> {
  private  PresenterModule2 module;

  public MigrateTokenProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  MigrateTokenContract.MigrateTokenPresenterContract get() { 
    return provide();
  }

  public  MigrateTokenContract.MigrateTokenPresenterContract provide() { 
    return provideFrom(module);
  }

  public static MigrateTokenContract.MigrateTokenPresenterContract provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static MigrateTokenContract.MigrateTokenPresenterContract provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideMigrateTokenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
