/*
 * Sets the fragment's five package-private dependencies from outside; the presenter, dialog
 * factory, code formatter, code normalizer and view toggler must all be set before onViewCreated,
 * since the setup there uses them at once.
 */
package hr.telleza.android.credem.ui.prelogin.activate;

import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.di.DigitsSanitizer;
import hr.telleza.android.credem.di.StringHelper;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class ActivateFragmentInjector {
    public static void setPresenter(ActivateFragment view, ActivateContract.Presenter presenter){
        view.presenter = presenter;
    }

    public static void setDialogFactory(ActivateFragment view, DialogFactory2 dialogFactory){
        view.dialogFactory = dialogFactory;
    }

    public static void setActivationCodeFormatter(ActivateFragment view, StringHelper activationCodeFormatter){
        view.activationCodeFormatter = activationCodeFormatter;
    }

    public static void setActivationCodeNormalizer(ActivateFragment view, DigitsSanitizer activationCodeNormalizer){
        view.activationCodeNormalizer = activationCodeNormalizer;
    }

    public static void setViewToggler(ActivateFragment view, ViewVisibilityController viewToggler){
        view.viewToggler = viewToggler;
    }
}
