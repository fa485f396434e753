/*
 * Static setters that place the presenter, dialog factory and visibility controller into the
 * fragment's package-private fields. The fragment uses all three without null checks, so the
 * setters have to run before the view is created.
 */
package hr.telleza.android.credem.ui.main.securebiometrics;

import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class ToggleTokenBiometricsSecurityFragmentInjector {

    public static void injectPresenter(ToggleTokenBiometricsSecurityFragment target, ToggleTokenBiometricsSecurityContracts.Presenter value) {
        target.presenter = value;
    }

    public static void injectDialogFactory(ToggleTokenBiometricsSecurityFragment target, DialogFactory2 value) {
        target.dialogFactory = value;
    }

    public static void injectLoadingHelper(ToggleTokenBiometricsSecurityFragment target, ViewVisibilityController value) {
        target.loadingHelper = value;
    }

}
