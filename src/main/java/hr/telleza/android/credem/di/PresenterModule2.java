/*
 * Builds one presenter per screen, each wired to the fragment that owns this module. Every method
 * follows the same sequence. It casts the stored BaseActivity3 to that screen's view interface,
 * then constructs the presenter with it. Next it fills the presenter's fields through the
 * fragment's cached ActivityComponent2, then returns the presenter. A method may only be used for
 * a fragment that implements the matching view interface; otherwise the cast throws
 * ClassCastException. Each call creates a new presenter.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.changepin.ChangePINContract;
import hr.telleza.android.credem.ui.main.changepin.ChangePINPresenterImpl;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentContract;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentPresenter;
import hr.telleza.android.credem.ui.main.mac.MACPresenter;
import hr.telleza.android.credem.ui.main.mac.MacContract;
import hr.telleza.android.credem.ui.main.otp.OTPContract;
import hr.telleza.android.credem.ui.main.otp.OTPPresenter;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityContracts;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityPresenter;
import hr.telleza.android.credem.ui.main.settings.SettingsContract;
import hr.telleza.android.credem.ui.main.settings.SettingsPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.activate.ActivateContract;
import hr.telleza.android.credem.ui.prelogin.activate.ActivatePresenter;
import hr.telleza.android.credem.ui.prelogin.login.LoginContract;
import hr.telleza.android.credem.ui.prelogin.login.LoginPresenter;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenContract;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsContract;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsPresenter;

public final class PresenterModule2 {
  /**
   * This is the same fragment whose getActivityComponent built the component holding this module,
   * so the inject calls below reach that cached component and do not build a new one.
   */
  private final BaseActivity3 activity;

  public PresenterModule2(BaseActivity3 baseActivity) {
    this.activity = baseActivity;
  }

  /**
   * Returns the splash presenter despite its name. The fragment must implement
   * SplashContracts.SplashView.
   */
  SplashContracts.SplashPresenter provideArchivePresenter() {
    SplashPresenterImpl presenter = new SplashPresenterImpl((SplashContracts.SplashView)activity);
    // The local stays typed as SplashPresenterImpl so that the SplashPresenterImpl overload of
    // inject is chosen and not a different one.
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  MigrateTokenContract.MigrateTokenPresenterContract provideMigrateTokenPresenter() {
    MigrateTokenPresenterImpl presenter = new MigrateTokenPresenterImpl((MigrateTokenContract.MigrateTokenView)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  LoginContract.LoginPresenterContract provideLoginPresenter() {
    // The view is handed over in the constructor, before injection. Any work in the constructor
    // that needs injected members would run too early.
    LoginPresenter presenter = new LoginPresenter((LoginContract.LoginView)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  ActivateContract.Presenter provideActivatePresenter() {
    // The view type is ActivateContract.View2. ActivatePresenterFactory wraps this method and
    // rejects a null result.
    ActivatePresenter presenter = new ActivatePresenter((ActivateContract.View2)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  OTPContract.Presenter provideOtpPresenter() {
    OTPPresenter presenter = new OTPPresenter((OTPContract.View2)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  MacContract.Presenter provideMacPresenter() {
    MACPresenter presenter = new MACPresenter((MacContract.View2)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  ConfirmPaymentContract.Presenter providePresenterForConfirmPayment() {
    // Method name differs from the others, but the sequence is the same: cast to
    // ConfirmPaymentContract.View2, construct, inject, return.
    ConfirmPaymentPresenter presenter = new ConfirmPaymentPresenter((ConfirmPaymentContract.View2)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  SettingsContract.SettingsPresenter provideSettingsPresenter() {
    SettingsPresenterImpl presenter = new SettingsPresenterImpl((SettingsContract.SettingsView)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  ChangePINContract.ChangePINPresenter provideChangePinPresenter() {
    // ChangePinPresenterFactory calls this method; the fragment must implement
    // ChangePINContract.ChangePINView.
    ChangePINPresenterImpl presenter = new ChangePINPresenterImpl((ChangePINContract.ChangePINView)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  ToggleTokenBiometricsSecurityContracts.Presenter provideSecureBiometricsPresenter() {
    // The cast here targets ToggleTokenBiometricsSecurityContracts.View, while most other screens
    // here use a View2 or a named view interface.
    ToggleTokenBiometricsSecurityPresenter presenter = new ToggleTokenBiometricsSecurityPresenter((ToggleTokenBiometricsSecurityContracts.View)activity);
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }

  PreloginSettingsContract.Presenter providePreloginSettingsPresenter() {
    PreloginSettingsPresenter presenter = new PreloginSettingsPresenter((PreloginSettingsContract.View2)activity);
    // As with every method here, injection runs through the component before the presenter is
    // returned.
    this.activity.getActivityComponent().inject(presenter);
    return presenter;
  }
}
