/*
 * Static setters that write the fragment's four package-private collaborator fields, none of which
 * SettingsFragment assigns itself, so each setter must run before the fragment uses that field.
 */
package hr.telleza.android.credem.ui.main.settings;

import hr.telleza.android.credem.di.AnimationFactory;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class SettingsFragmentInjector {

    /**
     * Overwrites any earlier presenter; passing null makes getPresenter return null.
     */
    public static void setPresenter(SettingsFragment fragment, SettingsContract.SettingsPresenter presenter) {
        fragment.presenter = presenter;
	}

    public static void setAnimationFactory(SettingsFragment fragment, AnimationFactory animationFactory) {
        fragment.animationFactory = animationFactory;
	}

    /**
     * The DialogFactory2 is stored in a field named dialogClickListener.
     */
    public static void setDialogClickListener(SettingsFragment fragment, DialogFactory2 dialogClickListener) {
        fragment.dialogClickListener = dialogClickListener;
	}

    /**
     * Supplies the controller that showSettings uses to show or hide the biometrics views.
     */
    public static void setVisibilityHelper(SettingsFragment fragment, ViewVisibilityController visibilityHelper) {
        fragment.visibilityHelper = visibilityHelper;
	}
}
