/*
 * Static setters that assign the fragment's package-private presenter and textViewHelper fields,
 * so code outside the fragment can fill them without reflection.
 */
package hr.telleza.android.credem.ui.prelogin.settings;

import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class PreloginSettingsFragmentInjector {

    public static void injectPresenter(final PreloginSettingsFragment target, final PreloginSettingsContract.Presenter value) {
        target.presenter = value;
    }

    public static void injectTextViewHelper(final PreloginSettingsFragment target, final ViewVisibilityController value) {
        target.textViewHelper = value;
    }
}
