/*
 * Static setters that write the presenter, dialog factory and visibility controller into
 * ConfirmPaymentFragment's package-visible fields. Each must run before the fragment first uses
 * that field.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class ConfirmPaymentFragmentInjector {

	public static void setPresenter(ConfirmPaymentFragment target, ConfirmPaymentContract.Presenter presenter) {
		target.presenter = presenter;
	}

	/**
	 * The argument goes to the fragment's dialogs field.
	 */
	public static void setNavigator(ConfirmPaymentFragment target, DialogFactory2 navigator) {
		target.dialogs = navigator;
	}

	public static void setDialogHelper(ConfirmPaymentFragment target, ViewVisibilityController dialogHelper) {
		target.loadingController = dialogHelper;
	}
}
