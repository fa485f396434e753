/*
 * Contracts between the MAC screen and its presenter: input, copy and reset go to the presenter,
 * and the view switches between input and result.
 */
package hr.telleza.android.credem.ui.main.mac;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.SecureCharHolder;

public final class MacContract {

    public interface Presenter extends BasePresenterContract {

        void onMacInputChanged(SecureCharHolder macPayload);

        void copyMac(String cryptoValue);

        void onResetClicked();

        /**
         * Opens the menu.
         */
        void onSuccessAcknowledged();
    }

    /**
     * The presenter calls resetView only after its reset delay, and showCalculatedMac only after a
     * MAC has been generated.
     */
    public interface View2 extends MvpView {

        void resetView();

        void showMacCopied();

        void showCalculatedMac(String mac);
    }
}
