/*
 * Static setters that assign ActivatePresenter's four package-private collaborator fields from
 * outside the instance. Each one overwrites its field without a null check. All four need to be
 * called before submitPins reaches doActivate, which uses them.
 */
package hr.telleza.android.credem.ui.prelogin.activate;

import hr.telleza.android.credem.di.MigrateTokenUseCase;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.OtpValidator;
import hr.telleza.android.credem.di.SyncUseCase;

public final class ActivatePresenterInjector {

    public static void setActivationUseCase(final ActivatePresenter presenter, final MigrateTokenUseCase activationUseCase) {
        presenter.activationUseCase = activationUseCase;
    }

    public static void setOtpValidation(final ActivatePresenter presenter, final OtpValidator otpValidation) {
        presenter.otpValidation = otpValidation;
    }

    public static void setOtpFailureHandler(final ActivatePresenter presenter, final OtpFailureHandler otpFailureHandler) {
        presenter.otpFailureHandler = otpFailureHandler;
    }

    public static void setSchedulerProvider(final ActivatePresenter presenter, final SyncUseCase schedulerProvider) {
        presenter.schedulerProvider = schedulerProvider;
    }
}
