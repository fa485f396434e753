/*
 * Declares both sides of the PIN-change screen. The presenter gets the three entered PINs and the
 * user's dialog answers, and drives the view through loading, result dialogs and a return to
 * new-PIN entry.
 */
package hr.telleza.android.credem.ui.main.changepin;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.SecureCharHolder;

public final class ChangePINContract {

    public interface ChangePINView extends MvpView {

        void showPinMismatch();

        void showPinChangeSuccess();

        void showLoading();

        void hideLoading();

        void showGenericError();

        void showPinChangeFailed();

        void showMaxTriesReached();

        void resetToNewPin();

    }

    public interface ChangePINPresenter extends BasePresenterContract {

        /**
         * The implementation sends nothing unless newPin equals confirmNewPin; on a mismatch it
         * calls showPinMismatch.
         */
        void submitPinChange(final SecureCharHolder oldPin, final SecureCharHolder newPin, final SecureCharHolder confirmNewPin);

        void onSuccessAcknowledged();

        void onFailureRetry();

        void onMaxTriesRetry();

        void restartPinEntry();

    }

}
