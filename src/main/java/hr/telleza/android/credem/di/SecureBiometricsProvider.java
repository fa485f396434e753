/*
 * Supplies the ToggleTokenBiometricsSecurityContracts presenter by asking
 * PresenterModule2.provideSecureBiometricsPresenter for it. Calls flow from get to provide,
 * provideFrom and provideNonNull, one delegation each, and nothing is cached between calls. A null
 * from the module is not passed on, because checkNotNull throws with the message below.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityContracts;
import dagger.internal.Preconditions;

public final class SecureBiometricsProvider implements Factory<ToggleTokenBiometricsSecurityContracts.Presenter> {
  private  PresenterModule2 module;

  public SecureBiometricsProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  Object get() { 
    return provide();
  }

  public  ToggleTokenBiometricsSecurityContracts.Presenter provide() { 
    return provideFrom(module);
  }

  public static ToggleTokenBiometricsSecurityContracts.Presenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static ToggleTokenBiometricsSecurityContracts.Presenter provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideSecureBiometricsPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
