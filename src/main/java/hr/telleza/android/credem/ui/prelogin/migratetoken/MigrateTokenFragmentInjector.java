/*
 * Writes the presenter, dialog factory and visibility helper straight into the fragment's
 * package-private fields; this must happen before the fragment handles any presenter call or
 * click, since it uses these fields without null checks.
 */
package hr.telleza.android.credem.ui.prelogin.migratetoken;

import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class MigrateTokenFragmentInjector {

    public static void injectPresenter(MigrateTokenFragment injectable, MigrateTokenContract.MigrateTokenPresenterContract presenter) {
        injectable.presenter = presenter;
    }

    public static void injectDialogs(MigrateTokenFragment injectable, DialogFactory2 dialogs) {
        injectable.dialogs = dialogs;
    }

    public static void injectViewHelper(MigrateTokenFragment injectable, ViewVisibilityController viewHelper) {
        injectable.viewHelper = viewHelper;
    }
}
