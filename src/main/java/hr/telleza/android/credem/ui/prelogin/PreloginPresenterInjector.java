/*
 * Sets the presenter's four package-private dependencies from outside; the login service, user
 * checker and credentials mapper must be set before loading starts, and the session service before
 * the first refreshSession call.
 */
package hr.telleza.android.credem.ui.prelogin;

import hr.telleza.android.credem.di.Logger;
import hr.telleza.android.credem.di.SettingsService;
import hr.telleza.android.credem.di.PostLoginHandler;
import hr.telleza.android.credem.di.Storage;

public final class PreloginPresenterInjector {
    public static void setLoginService(PreloginPresenter presenter, SettingsService loginService){
        presenter.loginService = loginService;
    }

    public static void setUserChecker(PreloginPresenter presenter, Logger userChecker){
        presenter.userChecker = userChecker;
    }

    public static void setCredentialsMapper(PreloginPresenter presenter, Storage credentialsMapper){
        presenter.credentialsMapper = credentialsMapper;
    }

    public static void setSessionService(PreloginPresenter presenter, PostLoginHandler sessionService){
        presenter.sessionService = sessionService;
    }
}
