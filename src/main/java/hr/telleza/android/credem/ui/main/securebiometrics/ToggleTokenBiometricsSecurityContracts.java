/*
 * Declares both sides of the PIN confirmation screen: the presenter receives the two PIN entries
 * and the dialog button callbacks, and the view shows error dialogs and resets entry. Loading is
 * shown through the inherited LifecycleListener calls.
 */
package hr.telleza.android.credem.ui.main.securebiometrics;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.LifecycleListener;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.Retryable;
import hr.telleza.android.credem.di.SecureCharHolder;

public final class ToggleTokenBiometricsSecurityContracts {

    public interface Presenter extends BasePresenterContract {
        void confirmPin(SecureCharHolder pin, SecureCharHolder confirmPin);

        void onSuccessAcknowledged();

        void onRetry();
    }

    public interface View extends MvpView, Retryable, LifecycleListener {
        void showErrorDialog();
        void onPinReset();
        void showChangePinError();
        void showChangeBiometricsError();
    }

}
