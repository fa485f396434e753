/*
 * Returns the SettingsContract presenter from PresenterModule2.provideSettingsPresenter, reached
 * from get by way of provide and provideFrom. The module set in the constructor is the only state
 * and nothing is cached. A null from the module is rejected with a NullPointerException in
 * provideNonNull.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.settings.SettingsContract;
import dagger.internal.Preconditions;

public final class SettingsProvider implements Factory<SettingsContract.SettingsPresenter> {
  private  PresenterModule2 module;

  public SettingsProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  SettingsContract.SettingsPresenter get() { 
    return provide();
  }

  public  SettingsContract.SettingsPresenter provide() { 
    return provideFrom(module);
  }

  public static SettingsContract.SettingsPresenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static SettingsContract.SettingsPresenter provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
