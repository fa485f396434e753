package hr.telleza.android.credem.ui.main;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.LoginStateUseCase;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.PostLoginHandler;
import hr.telleza.android.credem.di.QrService;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.RecordProvider;
import hr.telleza.android.credem.di.Repository;
import hr.telleza.android.credem.di.SettingsService;
import hr.telleza.android.credem.di.SyncUseCase;
import hr.telleza.android.credem.di.TokenChangeChecker;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationDrawerItem;

import io.reactivex.Completable;

/**
 * Main screen presenter.
 */
public final class MainPresenterImpl
        extends BasePresenter<MainContract.MainView>
        implements MainContract.MainPresenter {

    SettingsService settingsService;
    TokenChangeChecker tokenChangeChecker;
    SyncUseCase syncUseCase;
    OtpFailureHandler loginService;
    Repository logger;
    LoginStateUseCase otpService;
    PostLoginHandler macService;
    QrService qrService;
    RecordProvider recordProvider;

    /**
     * Starts as OTP, matching start(), so selecting OTP again does nothing until a record clears
     * the selection.
     */
    private NavigationDrawerItem.ItemType currentItem = NavigationDrawerItem.ItemType.OTP;

    /**
     * Constructor.
     *
     * @param view view instance to work with
     */
    public MainPresenterImpl(final MainContract.MainView view) {
        super(view);
    }

    //region Model sharing

    @Override
    public void handleRecord(final Record model) {
        showRecord(model);
    }

    //endregion

    //region Settings

    @Override
    public void onResume() {
        super.onResume();
        // Every attach subscribes again. The subscription is tied to the view through
        // addViewDisposable.
        observeSettings();
        resume();
    }

    private void observeSettings() {
        addViewDisposable(
                settingsService.isEnabled()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                this::handleSettings,
                                this::onSettingsError
                        )
        );
    }

    private void handleSettings(final boolean isEnabled) {
        // The token check starts only when the setting is enabled. Otherwise the disabled screen
        // is shown.
        if (isEnabled) {
            observeTokenChange();
        } else {
            router.showSettingsDisabled();
        }
    }

    /**
     * Errors are ignored, so a failed setting read neither shows a screen nor checks the token.
     */
    private void onSettingsError(final Throwable error) {
    }

    //endregion

    //region TokenChange

    private void observeTokenChange() {
        addViewDisposable(
                tokenChangeChecker
                        .hasChanged()
                        .flatMapCompletable(this::toTokenState)
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                this::onTokenSyncComplete,
                                this::onTokenError
                        )
        );
    }

    private Completable toTokenState(final Boolean hasChanged) {
        return hasChanged
                ? syncUseCase.sync()
                : Completable.complete();
    }

    private void onTokenSyncComplete() {
    }

    private void onTokenError(final Throwable error) {
    }

    //endregion

    //region Resume

    private void resume() {
        // Both subscribe on every resume, so release on pause depends on the view disposables.
        observeOtp();
        observeRecords();
    }

    //endregion

    //region Otp

    private void observeOtp() {
        addViewDisposable(
                otpService.execute()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                this::handleLoginState,
                                this::onOtpError
                        )
        );
    }

    private void handleLoginState(final boolean isLoggedIn) {
        // Being logged in here causes a logout. If not logged in, QR scanning is watched and any
        // scan also logs out.
        if (isLoggedIn) {
            logout();
        } else {
            observeQr();
        }

    }

    private void onOtpError(final Throwable error) {
    }

    //endregion

    //region Qr

    private void observeQr() {
        addViewDisposable(
                qrService.observe()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                this::onQrScanned,
                                this::onQrError
                        )
        );
    }

    /**
     * Any emission logs out, whatever the scanned value is.
     */
    private void onQrScanned(final Object ignored) {
        logout();
    }

    private void onQrError(final Throwable error) {
    }

    //endregion

    //region Records

    private void observeRecords() {
        addViewDisposable(
                recordProvider.getRecords()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                this::openRecord,
                                this::onRecordsError
                        )
        );
    }

    private void onRecordsError(final Throwable error) {
    }

    private void openRecord(final Record record) {
        // Every emitted record opens its details screen.
        router.showRecordDetails(record);
    }

    //endregion

    //region Fork

    @Override
    public void start() {
        // Start default screen
        router.showOtp();
    }

    @Override
    public void handleNewRecord(final Record nextRecord) {
        showRecord(nextRecord);
    }

    private void clearSelection(final MainContract.MainView view) {
        // Resets currentItem to NONE so the next drawer choice is never skipped as a repeat.
        view.selectItem(currentItem = NavigationDrawerItem.ItemType.NONE);
    }

    private void showRecord(Record model) {
        // The selection is cleared before the record is shown, so no drawer item stays highlighted
        // for the details screen.
        withView(this::clearSelection);
        router.showRecordDetails(model);
    }

    //endregion

    //region Logout

    @Override
    public void onItemSelected(final NavigationDrawerItem.ItemType item) {
        // The menu closes even when the choice is skipped as a repeat.
        router.closeMenu();

        if (currentItem == item) {
            // skip if same item is selected
            return;
        }

        // LOG_OUT never becomes currentItem, so choosing it again always logs out again.
        if (item == NavigationDrawerItem.ItemType.LOG_OUT) {
            logout();
        } else {
            showItem(item);
        }
    }

    private void logout() {
        addViewDisposable(
                loginService.handle()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                this::navigateToLogin,
                                this::onLogoutError
                        )
        );
    }

    private void navigateToLogin() {
        router.showPrelogin();
    }

    private void onLogoutError(final Throwable error) {
    }

    private static void dispatchItem(final NavigationDrawerItem.ItemType item, final MainContract.MainView view) {
        view.selectItem(item);
    }

    private void showItem(final NavigationDrawerItem.ItemType item) {
        withView(view -> dispatchItem(item, view));
        // Set before routing, so the QR case, which opens no screen, still counts as the current
        // item.
        currentItem = item;

        if (item == NavigationDrawerItem.ItemType.OTP) {
            router.showOtp();
        } else if (item == NavigationDrawerItem.ItemType.MAC) {
            router.showMac();
        } else if (item == NavigationDrawerItem.ItemType.SETTINGS) {
            router.showSettings();
        } else if (item == NavigationDrawerItem.ItemType.QR) {
            // no screen change for QR
        } else {
            // Any item type not listed above, including NONE, throws here.
            throw new IllegalStateException("Unknown type to handle: " + item);
        }
    }

    //endregion

    //region User interaction

    @Override
    public void onUserInteraction() {
        // Called on every touch, so each one starts a new reset subscription.
        addViewDisposable(
                macService.handle()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                EmptyCallbacks.emptyAction(),
                                this::onUserInteractionError
                        )
        );
    }

    private void onUserInteractionError(final Throwable error) {
    }

    //endregion
}
