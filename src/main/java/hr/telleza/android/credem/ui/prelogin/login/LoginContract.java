/*
 * Pairs the login screen's presenter interface with its view interface. LoginFragment implements
 * LoginView and forwards user actions to a LoginPresenterContract. LoginPresenter implements the
 * presenter side and calls back into the view. Both onArgsReceived and login take a Record, which
 * LoginPresenter stores and later passes to the router after a successful OTP check.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.SecureCharHolder;

public final class LoginContract {

    public interface LoginPresenterContract extends BasePresenterContract {

        void onArgsReceived(Record loginPayload);

        void onPinEntered(SecureCharHolder pin);

        void login(Record pin);

        void onRetryClicked();

        void onSuccessAcknowledged();

        void onTokenDeletedConfirmed();

        void onBiometricsCancelled();

        void onSettingsClicked();

        void onMoreInfoClicked();
    }

    public interface LoginView extends MvpView {

        void showLoading();

        void showRetryDialog();

        void showAccessDenied();

        void showBiometricsPopup();

        void showBiometricsLockoutDialog();

        void showBiometricsError();

        void showTokenDeletedDialog();

        void hideLoading();

        void showErrorDialog();

        void hideBiometricsPopup();
    }
}
