/*
 * Gives the PreloginSettingsContract presenter from
 * PresenterModule2.providePreloginSettingsPresenter, reached from get through provide and
 * provideFrom. Only the module is held, so every call returns whatever the module produces at that
 * moment. A null from the module becomes a NullPointerException in provideNonNull.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsContract;
import dagger.internal.Preconditions;

public final class PreloginSettingsProvider implements Factory<PreloginSettingsContract.Presenter> {
  private  PresenterModule2 module;

  public PreloginSettingsProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  PreloginSettingsContract.Presenter get() { 
    return provide();
  }

  public  PreloginSettingsContract.Presenter provide() { 
    return provideFrom(module);
  }

  public static PreloginSettingsContract.Presenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static PreloginSettingsContract.Presenter provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.providePreloginSettingsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
