package hr.telleza.android.credem.ui.prelogin;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.Logger;
import hr.telleza.android.credem.di.LoginService;
import hr.telleza.android.credem.di.SessionService;
import hr.telleza.android.credem.di.Storage;
import hr.telleza.android.credem.di.UserAuthenticationRequest;
import hr.telleza.android.credem.di.ViewAction;

import java.util.Map;

public final class PreloginPresenter extends BasePresenter<PreloginContract.View> implements PreloginContract.Presenter {

    LoginService loginService;
    Logger userChecker;

    Storage credentialsMapper;
    SessionService sessionService;

    public PreloginPresenter(PreloginContract.View view) {
        super(view);
    }

    @Override
    public void loadPreloginData(Map<String, String> extras) {
        fetchAndDispatch(extras, null, false);
    }

    @Override
    public void loadPreloginDataWithCredentials(Map<String, String> extras, UserAuthenticationRequest credentials, boolean forceShow) {
        fetchAndDispatch(extras, credentials, forceShow);
    }

    /**
     * The navigation runs as a view action through the queue, so routing waits until a view is
     * attached. A failed login check still opens the start screen.
     */
    private void fetchAndDispatch(Map<String, String> extras, UserAuthenticationRequest credentials, boolean forceShow){
        viewActionQueue.subscribe(
                loginService.checkLoggedIn()
                        .c(isLoggedIn -> createNavigator(extras, credentials, forceShow, isLoggedIn))
                        .b(subscribeScheduler),
                e -> onFetchError(forceShow, e)
        );
    }

    private ViewAction createNavigator(Map extras, UserAuthenticationRequest credentials, boolean forceShow, Boolean isLoggedIn) {
        return buildViewAction(isLoggedIn, extras, credentials, forceShow);
    }

    private void onFetchError(boolean forceShow, Throwable e) {
        showErrorView(e, forceShow);
    }

    private ViewAction<PreloginContract.View> buildViewAction(Boolean isLoggedIn, Map<String, String> extras, UserAuthenticationRequest credentials, boolean forceShow) {
        return view -> navigate(isLoggedIn, extras, credentials, forceShow, view);
    }

    private void navigate(Boolean isLoggedIn, Map extras, UserAuthenticationRequest credentials, boolean forceShow, PreloginContract.View view) {
        routeView(isLoggedIn, extras, credentials, forceShow);
    }

    /**
     * A request from the intent wins over credentials in the extras. forceShow picks the forced
     * variant of authorization when logged in, and of the start screen when logged out.
     */
    private void routeView(Boolean isLoggedIn, Map<String, String> extras, UserAuthenticationRequest credentials, boolean forceShow) {
        if (isLoggedIn) {
            if (credentials != null) {
                if (forceShow) {
                    router.openAuthorizationForced(credentials);
                } else {
                    router.openAuthorization(credentials);
                }
            } else if (userChecker.containsCredentials(extras)) {
                router.openAuthorization(credentialsMapper.mapCredentials(extras));
            } else {
                router.openStart();
            }
        } else {
            if (credentials != null) {
                router.openAuthorization(credentials);
            } else if (userChecker.containsCredentials(extras)) {
                router.openAuthorization(credentialsMapper.mapCredentials(extras));
            } else if (forceShow) {
                router.openStartForced();
            } else {
                router.openStart();
            }
        }
    }

    /**
     * The error itself is not used. It only decides between the forced and normal start screen.
     */
    private void showErrorView(Throwable e, boolean forceShow) {
	    if (forceShow) {
		    router.openStartForced();
	    } else {
		    router.openStart();
	    }
    }

    /**
     * If the extras hold no credentials, nothing happens.
     */
    @Override
    public void checkAndShowCredentials(Map<String, String> extras) {
        if (userChecker.containsCredentials(extras)) {
            final UserAuthenticationRequest credentials = credentialsMapper.mapCredentials(extras);
            router.openAuthorizationOnTop(credentials);
        }
    }

    @Override
    public void showCredentials(UserAuthenticationRequest request) {
        router.openAuthorizationOnTop(request);
    }

    @Override
    public void refreshSession() {
        // The result and any failure are discarded. The subscription is tied to the view's
        // lifetime.
        addViewDisposable(sessionService.refresh()
                .b(subscribeScheduler)
                .a(observeScheduler)
                .a(
                        EmptyCallbacks.emptyAction(),
                        this::ignoreError
                ));
    }

	private void ignoreError(Throwable e1) {
		// ignore error
	}
}
