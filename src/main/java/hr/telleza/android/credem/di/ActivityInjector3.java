/*
 * Lists the inject targets that ActivityComponent2 can fill: the screens' fragments and
 * presenters, mostly as fragment and presenter pairs. Fragments call these from
 * BaseActivity3.inject during onCreate. PresenterModule2 calls the presenter overloads right after
 * it constructs each presenter. Overloads are chosen by static type, so a caller must pass the
 * concrete class, such as ChangePINPresenterImpl, and not its contract interface. PresenterModule2
 * keeps its locals typed as the concrete class for this reason.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.changepin.ChangePINFragment;
import hr.telleza.android.credem.ui.main.changepin.ChangePINPresenterImpl;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentFragment;
import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentPresenter;
import hr.telleza.android.credem.ui.main.mac.MACFragment;
import hr.telleza.android.credem.ui.main.mac.MACPresenter;
import hr.telleza.android.credem.ui.main.otp.OTPFragment;
import hr.telleza.android.credem.ui.main.otp.OTPPresenter;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityFragment;
import hr.telleza.android.credem.ui.main.securebiometrics.ToggleTokenBiometricsSecurityPresenter;
import hr.telleza.android.credem.ui.main.settings.SettingsFragment;
import hr.telleza.android.credem.ui.main.settings.SettingsPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.activate.ActivateFragment;
import hr.telleza.android.credem.ui.prelogin.activate.ActivatePresenter;
import hr.telleza.android.credem.ui.prelogin.login.LoginFragment;
import hr.telleza.android.credem.ui.prelogin.login.LoginPresenter;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenFragment;
import hr.telleza.android.credem.ui.prelogin.migratetoken.MigrateTokenPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsFragment;
import hr.telleza.android.credem.ui.prelogin.settings.PreloginSettingsPresenter;

public interface ActivityInjector3 {
    /**
     * SplashFragment and SplashPresenterImpl resolve from this package, since no import names
     * them, unlike the other screen types.
     */
    void inject(SplashFragment fragment);

    /**
     * Each presenter overload fills the presenter's own fields after its constructor has run. The
     * presenter therefore must not use injected members in its constructor.
     */
    void inject(ChangePINPresenterImpl presenter);

    void inject(ChangePINFragment fragment);

    void inject(ConfirmPaymentPresenter presenter);

    void inject(ConfirmPaymentFragment fragment);

    void inject(MACPresenter presenter);

    void inject(MACFragment fragment);

    void inject(OTPPresenter presenter);

    void inject(OTPFragment fragment);

    void inject(ToggleTokenBiometricsSecurityPresenter presenter);

    void inject(ToggleTokenBiometricsSecurityFragment fragment);

    void inject(SettingsPresenterImpl presenter);

    void inject(SettingsFragment fragment);

    void inject(ActivatePresenter presenter);

    void inject(ActivateFragment fragment);

    void inject(LoginPresenter presenter);

    void inject(LoginFragment fragment);

    void inject(MigrateTokenPresenterImpl presenter);

    void inject(MigrateTokenFragment fragment);

    void inject(PreloginSettingsPresenter presenter);

    void inject(PreloginSettingsFragment fragment);

    /**
     * PresenterModule2.provideArchivePresenter uses this overload for the presenter it builds.
     */
    void inject(SplashPresenterImpl presenter);
}
