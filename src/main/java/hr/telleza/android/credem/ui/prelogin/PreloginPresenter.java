/*
 * Picks the first screen after prelogin from a logged-in flag, an optional Record, credentials
 * found in the intent's string map, and a forceShow flag. fetchAndDispatch subscribes to
 * loginService.isEnabled() and maps its value to a view action; that action calls routeView, which
 * opens one of the router's screens. If the fetch fails, the start screen opens, forced or not
 * according to forceShow. A separate path opens authorization on top of the current screen for
 * later intents, and refreshSession runs sessionService.handle() while ignoring any error.
 */
package hr.telleza.android.credem.ui.prelogin;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.Logger;
import hr.telleza.android.credem.di.PostLoginHandler;
import hr.telleza.android.credem.di.SettingsService;
import hr.telleza.android.credem.di.Storage;
import hr.telleza.android.credem.di.Record;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class PreloginPresenter extends BasePresenter<PreloginContract.View> implements PreloginContract.Presenter {

    /**
     * Its isEnabled() value is treated as the logged-in flag that routeView branches on; all four
     * fields here are set through PreloginPresenterInjector.
     */
    SettingsService loginService;
    Logger userChecker;

    Storage credentialsMapper;
    PostLoginHandler sessionService;

    public PreloginPresenter(PreloginContract.View view) {
        super(view);
    }

    @Override
    public void loadPreloginData(Map<String, String> extras) {
        fetchAndDispatch(extras, null, false);
    }

    @Override
    public void loadPreloginDataWithCredentials(Map<String, String> extras, Record credentials, boolean forceShow) {
        fetchAndDispatch(extras, credentials, forceShow);
    }

    private void fetchAndDispatch(Map<String, String> extras, Record credentials, boolean forceShow){
        // The emitted value becomes a Consumer of the view, so routing runs only when lifecycle
        // passes a view to it; a failure goes to onFetchError instead.
        lifecycle.subscribe(
                loginService.isEnabled()
                        .map(isLoggedIn -> createNavigator(extras, credentials, forceShow, isLoggedIn))
                        .subscribeOn(subscribeScheduler),
                e -> onFetchError(forceShow, e)
        );
    }

    private Consumer<PreloginContract.View> createNavigator(Map extras, Record credentials, boolean forceShow, Boolean isLoggedIn) {
        return buildViewAction(isLoggedIn, extras, credentials, forceShow);
    }

    private void onFetchError(boolean forceShow, Throwable e) {
        showErrorView(e, forceShow);
    }

    private Consumer<PreloginContract.View> buildViewAction(Boolean isLoggedIn, Map<String, String> extras, Record credentials, boolean forceShow) {
        return view -> navigate(isLoggedIn, extras, credentials, forceShow, view);
    }

    /**
     * The view argument is not used; all navigation goes through router.
     */
    private void navigate(Boolean isLoggedIn, Map extras, Record credentials, boolean forceShow, PreloginContract.View view) {
        routeView(isLoggedIn, extras, credentials, forceShow);
    }

    /**
     * Trace: logged out, with no Record, no credentials in the extras and forceShow true, the
     * result is openStartForced; logged in with the same inputs, the result is plain openStart,
     * because forceShow matters there only when a Record is present.
     */
    private void routeView(Boolean isLoggedIn, Map<String, String> extras, Record credentials, boolean forceShow) {
        if (isLoggedIn) {
            if (credentials != null) {
                if (forceShow) {
                    router.openAuthorizationForced(credentials);
                } else {
                    router.openAuthorization(credentials);
                }
            } else if (userChecker.containsCredentials(extras)) {
                // The Record is built from the extras map only after userChecker confirms that
                // credentials are there.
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
     * The error itself is not inspected; only forceShow decides between the forced and plain start
     * screen.
     */
    private void showErrorView(Throwable e, boolean forceShow) {
	    if (forceShow) {
		    router.openStartForced();
	    } else {
		    router.openStart();
	    }
    }

    @Override
    public void checkAndShowCredentials(Map<String, String> extras) {
        // If the map has no credentials, nothing opens and the current screen stays.
        if (userChecker.containsCredentials(extras)) {
            final Record credentials = credentialsMapper.mapCredentials(extras);
            router.openAuthorizationOnTop(credentials);
        }
    }

    @Override
    public void showCredentials(Record request) {
        router.openAuthorizationOnTop(request);
    }

    @Override
    public void refreshSession() {
        // The work runs on subscribeScheduler and results come back on observeScheduler; the
        // disposable is tied to the view, and success and error both do nothing.
        addViewDisposable(sessionService.handle()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                        EmptyCallbacks.emptyAction(),
                        this::ignoreError
                ));
    }

	private void ignoreError(Throwable e1) {
		// ignore error
	}
}
