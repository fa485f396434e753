/*
 * Declares both sides of the token-migration screen: the presenter decides which message, PIN
 * flow, dialog or loading state the view shows, and the view reports the proceed tap and completed
 * PIN entries back to it.
 */
package hr.telleza.android.credem.ui.prelogin.migratetoken;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.SecureCharHolder;

public final class MigrateTokenContract {

    public interface MigrateTokenView extends MvpView {

        void showPinSetMessage();

        void showNewPinOnlyFlow();

        void showErrorDialog();

        void showNoPinSetMessage();

        void showOldPinFlow();

        void showMigrationFailure();

        void showLoading();

        void hideLoading();
    }

    public interface MigrateTokenPresenterContract extends BasePresenterContract {

        void onSuccessAcknowledged();

        /**
         * The new PIN arrives twice so the presenter can compare both entries before any migration
         * starts.
         */
        void submitNewPin(SecureCharHolder newPin, SecureCharHolder newPinRepeat);

        void submitOldAndNewPin(SecureCharHolder oldPin, SecureCharHolder newPin, SecureCharHolder newPinRepeat);

        void onProceed();
    }
}
