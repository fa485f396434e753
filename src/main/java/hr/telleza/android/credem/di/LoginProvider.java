/*
 * Hands out the login presenter from PresenterModule2 through a delegation chain from get to
 * provideNonNull that keeps no state beyond the module. A null from the module ends in a
 * NullPointerException with the message below instead of reaching the caller.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.prelogin.login.LoginContract;
import dagger.internal.Preconditions;

public final class LoginProvider implements Factory<LoginContract.LoginPresenterContract> {
  private  PresenterModule2 module;

  public LoginProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  LoginContract.LoginPresenterContract get() { 
    return provide();
  }

  public  LoginContract.LoginPresenterContract provide() { 
    return provideFrom(module);
  }

  public static LoginContract.LoginPresenterContract provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static LoginContract.LoginPresenterContract provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
