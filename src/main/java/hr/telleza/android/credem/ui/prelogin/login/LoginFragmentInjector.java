/*
 * Static setters that fill LoginFragment's three package-private collaborator fields. presenter
 * must be set before onCreate, because bindExtras evaluates presenter::onArgsReceived there.
 * dialogFactory and viewVisibility must be set before any dialog or loading call.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.ui.prelogin.login.LoginContract.LoginPresenterContract;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class LoginFragmentInjector {

    public static void setPresenter(final LoginFragment fragment, final LoginPresenterContract presenter) {
        fragment.presenter = presenter;
    }

    public static void setDialogFactory(final LoginFragment fragment, final DialogFactory2 dialogFactory) {
        fragment.dialogFactory = dialogFactory;
    }

    public static void setViewVisibility(final LoginFragment fragment, final ViewVisibilityController viewVisibility) {
        fragment.viewVisibility = viewVisibility;
    }
}
