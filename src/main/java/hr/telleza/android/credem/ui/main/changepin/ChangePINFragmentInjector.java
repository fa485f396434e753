/*
 * Sets the change-PIN fragment's presenter, dialog factory and loading controller by writing its
 * package-private fields directly. Each setter must run before a lifecycle or view callback reads
 * that field, because the fragment never checks them for null.
 */
package hr.telleza.android.credem.ui.main.changepin;

import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class ChangePINFragmentInjector {

    public static void setPresenter(
            final ChangePINFragment fragment,
            final ChangePINContract.ChangePINPresenter presenter
    ) {
        fragment.presenter = presenter;
    }

    public static void setDialogs(
            final ChangePINFragment fragment,
            final DialogFactory2 dialogs
    ) {
        fragment.dialogs = dialogs;
    }

    public static void setLoadingController(
            final ChangePINFragment fragment,
            final ViewVisibilityController loadingController
    ) {
        fragment.loadingController = loadingController;
    }

}
