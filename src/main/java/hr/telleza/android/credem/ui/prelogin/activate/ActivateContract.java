/*
 * Defines the activation screen's roles: View2 lists the screens and dialogs that the presenter
 * can show on the fragment, and Presenter lists the actions the fragment reports back, chiefly
 * submitting the activation code with the two PIN entries.
 */
package hr.telleza.android.credem.ui.prelogin.activate;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.SecureCharHolder;

public final class ActivateContract {
	public interface View2 extends MvpView {
		void showPinEntry();
		void showWhereToFindPinDialog();
		void showTimeNotSyncedDialog();
		void showLoading();
		void showErrorDialog();
		void showResetDialog();
		void showActivationFailedDialog();
		void showActivationCodeEntry();
		void hideLoading();
	}

	public interface Presenter extends BasePresenterContract {
		/**
		 * pin1 and pin2 are the first and repeated PIN entries; the fragment does not compare them
		 * and sends both as they were typed.
		 */
		void submitPins(SecureCharHolder code, SecureCharHolder pin1, SecureCharHolder pin2);
		void showHowToGetCodes();
		void onSuccessAcknowledged();
		void showWhereToFindPin();
		void onTimeNotSynced();
	}
}
