/*
 * Decides where the app goes after the splash screen. Both entry points start one chain:
 * onContinue starts it directly, and onArgs first remembers a Record. The clock skew result picks
 * a Completable handler, then three checks run together and their answers select the main,
 * migration, login or activation screen. The chosen navigation becomes a view action passed
 * through the inherited lifecycle queue. Any error, including a one-second timeout, sends the user
 * to login, and a remembered Record is forwarded to the main or login screen.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import hr.telleza.android.credem.di.SplashContracts.SplashPresenter;
import hr.telleza.android.credem.di.SplashContracts.SplashView;

/**
 * First checks the clock skew, then decides which screen to open from whether an old token is
 * present, a token is present and a token is ready.
 */
public final class SplashPresenterImpl extends BasePresenter<SplashView> implements SplashPresenter {

    /**
     * These six fields are set through SplashPresenterInjector and must all be set before
     * onContinue or onArgs runs, since building the chain calls several of them at once.
     */
    IsActivatedUseCase oldTokenCheck;
    IsLoggedInUseCase tokenPresenceCheck;
    SettingsService tokenReadyCheck;
    LoginStateUseCase clockSkewCheck;
    OtpFailureHandler tokenUnloader;
    PostLoginHandler clockSyncer;

    /**
     * Stays empty until onArgs stores a non-null Record, and is read only when the navigation
     * action runs.
     */
    private Optional<Record> pendingArgs = Optional.empty();

    ////////////////////////////////////////////// Lifecycle //////////////////////////////////////////////

    public SplashPresenterImpl(final SplashView view_) {
        super(view_);
    }

    @Override
    public void onContinue() {
        onSuccessAcknowledged();
    }

    @Override
    public void onArgs(final Record args) {
        // Stored before the chain starts, so performNavigation sees the value.
        this.pendingArgs = Optional.ofNullable(args);
        onSuccessAcknowledged();
    }

    private void onSuccessAcknowledged() {
        // andThen subscribes to the three checks only after the clock step completes. The timeout
        // covers the whole chain, so if 1000 ms pass without a result, a TimeoutException reaches
        // showError like any other failure.
        lifecycle.subscribe(observeLoginState()
                        .andThen(buildNavigationDecision())
                        .subscribeOn(subscribeScheduler)
                        .timeout(1000L, TimeUnit.MILLISECONDS,
                                observeScheduler),
                this::showError);
    }

    ////////////////////////////////////////////// Logic //////////////////////////////////////////////

    private Completable observeLoginState() {
        // execute emits a Boolean, and flatMapCompletable replaces it with the Completable of the
        // handler that selectUseCase picks.
        return clockSkewCheck.execute().flatMapCompletable(this::selectUseCase);
    }

    private CompletableSource selectUseCase(Boolean it) {
        // A skewed clock unloads the token; otherwise the clock is synced.
        return it ? tokenUnloader.handle() : clockSyncer.handle();
    }

    private Single<Consumer<SplashView>> buildNavigationDecision() {
        // zip waits for all three Singles and fails if any one of them fails. The results reach
        // decide in argument order: old token, token present, token ready.
        return Single
                .zip(
                        oldTokenCheck.execute(),
                        tokenPresenceCheck.execute(),
                        tokenReadyCheck.isEnabled(),
                        this::decide
                ).map(this::toNavigationAction);
    }

    private NavigationTarget decide(Boolean oldTokenPresent,
                                    Boolean tokenPresent,
                                    Boolean tokenReady) {

        // The checks run in this order, so tokenReady wins over both other flags.
        if (tokenReady) {
            return NavigationTarget.GO_TO_MAIN_SCREEN;
        } else if (oldTokenPresent && !tokenPresent) {
            return NavigationTarget.PERFORM_MIGRATION;
        } else if (!oldTokenPresent && tokenPresent) {
            return NavigationTarget.GO_TO_LOGIN;
        } else {
            // Reached when tokenReady is false and both presence flags agree. Example: old=true,
            // present=true, ready=false leads to activation, as does old=false, present=false.
            return NavigationTarget.GO_TO_ACTIVATION;
        }
    }

    private Consumer<SplashView> toNavigationAction(NavigationTarget targetScreen) {
        // The view argument goes unused; the action calls only router, so it navigates whenever
        // the queue delivers it.
        return it -> navigateTo(targetScreen, it);
    }

    private void navigateTo(final NavigationTarget targetScreen, final SplashView it) {
        performNavigation(targetScreen);
    }

    private void performNavigation(NavigationTarget targetScreen) {
        if (targetScreen == NavigationTarget.GO_TO_MAIN_SCREEN) {
            // A stored Record selects the WithArgs variant, and otherwise the plain call runs; the
            // login branch below works the same way.
            pendingArgs.executeIfPresent(router::openMainWithArgs).executeIfAbsent(router::openMain);
        } else if (targetScreen == NavigationTarget.GO_TO_ACTIVATION) {
            router.showActivate();
        } else if (targetScreen == NavigationTarget.GO_TO_LOGIN) {
            pendingArgs.executeIfPresent(router::showLoginWithArgs).executeIfAbsent(router::showLogin);
        } else {
            // PERFORM_MIGRATION is the only target left for this branch.
            router.showMigrateToken();
        }
    }

    private void showError(final Throwable throwable) {
        // Every failure, the timeout included, falls back to the login screen, and the throwable
        // is discarded.
        router.showLogin();
    }

    private enum NavigationTarget {
        GO_TO_ACTIVATION, GO_TO_LOGIN, GO_TO_MAIN_SCREEN, PERFORM_MIGRATION
    }

}
