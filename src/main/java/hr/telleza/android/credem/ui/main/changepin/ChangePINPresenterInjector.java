/*
 * Sets the presenter's change-PIN use case, OTP failure handler and status-word checker by writing
 * its package-private fields. Each must be set before a submission or a failure-dialog retry
 * reaches the field it uses.
 */
package hr.telleza.android.credem.ui.main.changepin;

import hr.telleza.android.credem.di.ExchangeKeysUseCase;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.StatusWordChecker;

public final class ChangePINPresenterInjector {

    public static void setChangePinUseCase(final ChangePINPresenterImpl presenter, final ExchangeKeysUseCase changePinUseCase) {
        presenter.changePinUseCase = changePinUseCase;
    }

    public static void setPinStatusUseCase(final ChangePINPresenterImpl presenter, final OtpFailureHandler pinStatusUseCase) {
        presenter.pinStatusUseCase = pinStatusUseCase;
    }

    public static void setErrorClassifier(final ChangePINPresenterImpl presenter, final StatusWordChecker errorClassifier) {
        presenter.errorClassifier = errorClassifier;
    }

}
