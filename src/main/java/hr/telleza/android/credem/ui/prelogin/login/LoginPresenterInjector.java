/*
 * Static setters that assign LoginPresenter's eight package-private collaborators, each
 * overwriting its field without a check. fingerprintAvailability must be set before onResume,
 * because startFingerprintAuth runs there. fingerprintAuthUseCase is needed once biometrics are
 * reported available, and pinLoginUseCase when a PIN is entered. otpValidation is needed after
 * either login path succeeds, errorPolicy only in handleLoginError, and each of the three handlers
 * only for its matching OTP result.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import hr.telleza.android.credem.di.ChangePinUseCase;
import hr.telleza.android.credem.di.DeleteTokenHandler;
import hr.telleza.android.credem.di.FingerprintAuthUseCase;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.OtpValidator;
import hr.telleza.android.credem.di.PinLoginUseCase;
import hr.telleza.android.credem.di.PostLoginHandler;
import hr.telleza.android.credem.di.StatusWordChecker;

public final class LoginPresenterInjector {

    public static void setPinLoginUseCase(final LoginPresenter presenter, final PinLoginUseCase pinLoginUseCase) {
        presenter.pinLoginUseCase = pinLoginUseCase;
    }

    public static void setFingerprintAuthUseCase(final LoginPresenter presenter, final FingerprintAuthUseCase fingerprintAuthUseCase) {
        presenter.fingerprintAuthUseCase = fingerprintAuthUseCase;
    }

    /**
     * This field takes a ChangePinUseCase whose result is read in onBiometricsAvailable through
     * its available and usesBiometrics fields.
     */
    public static void setFingerprintAvailability(final LoginPresenter presenter, final ChangePinUseCase fingerprintAvailability) {
        presenter.fingerprintAvailability = fingerprintAvailability;
    }

    public static void setOtpFailureHandler(final LoginPresenter presenter, final OtpFailureHandler otpFailureHandler) {
        presenter.otpFailureHandler = otpFailureHandler;
    }

    public static void setDeleteTokenHandler(final LoginPresenter presenter, final DeleteTokenHandler deleteTokenHandler) {
        presenter.deleteTokenHandler = deleteTokenHandler;
    }

    public static void setOtpValidation(final LoginPresenter presenter, final OtpValidator otpValidation) {
        presenter.otpValidation = otpValidation;
    }

    public static void setPostLoginHandler(final LoginPresenter presenter, final PostLoginHandler postLoginHandler) {
        presenter.postLoginHandler = postLoginHandler;
    }

    public static void setErrorPolicy(final LoginPresenter presenter, final StatusWordChecker errorPolicy) {
        presenter.errorPolicy = errorPolicy;
    }
}
