package hr.telleza.android.credem.di;

/**
 * Navigation that the presenters call as their router; FragmentNavigator2 implements it.
 */
public interface FragmentNavigator {

    void showPrelogin();

    void replaceWithSplash();

    void showSplashWithArgs(Record args);

    void showActivate();

    void showMigrateToken();

    void showLogin();

    void showLoginWithArgs(Record args);

    void sendToLoginFragment(Record args);

    void openMain();

    void openMainWithArgs(Record args);

    void showOtp();

    void showMac();

    void showConfirmPayment(Record args);

    void navigateBack();

    void showHowToGetCodes();

    void showSettings();

    void showChangePin();

    void showBiometricsToggle();

    void showPrivacyPolicy();

    void restartPrelogin();

    void showHelp();

    void showPreloginSettings();

    void showMoreInformation();

    /**
     * Keeps the host's menu closed (ScreenCallbacks.onShow).
     */
    void onHostEventF();

    /**
     * Unlocks the host's menu again (ScreenCallbacks.onHide).
     */
    void onHostEventG();

    /**
     * Opens the host's menu (ScreenCallbacks.clear).
     */
    void onHostEventC();

    /**
     * Closes the host's menu (ScreenCallbacks.onDismiss).
     */
    void onHostEventH();

    // The names the presenters call.

    default void goBack() {
        navigateBack();
    }

    /**
     * openStart and openStartForced both replace the screen with splash; the forced name adds no
     * behaviour here.
     */
    default void openStart() {
        replaceWithSplash();
    }

    default void openStartForced() {
        replaceWithSplash();
    }

    /**
     * Both authorization variants show splash with the args; only openAuthorizationOnTop goes
     * straight to the login fragment.
     */
    default void openAuthorization(Record args) {
        showSplashWithArgs(args);
    }

    default void openAuthorizationForced(Record args) {
        showSplashWithArgs(args);
    }

    default void openAuthorizationOnTop(Record args) {
        sendToLoginFragment(args);
    }

    /**
     * proceed, navigateToNextScreen and openMain() all reach the same main screen without args.
     */
    default void proceed() {
        openMain();
    }

    default void openMain(Record args) {
        openMainWithArgs(args);
    }

    default void navigateToNextScreen() {
        openMain();
    }

    /**
     * Settings opened from presenters means the prelogin settings, not showSettings.
     */
    default void openSettings() {
        showPreloginSettings();
    }

    default void openMoreInfo() {
        showMoreInformation();
    }

    /**
     * Time-sync help shares the more-information screen with openMoreInfo.
     */
    default void openTimeSyncHelp() {
        showMoreInformation();
    }

    default void openHowToGetCodes() {
        showHowToGetCodes();
    }

    default void restart() {
        restartPrelogin();
    }

    default void showRecordDetails(Record args) {
        showConfirmPayment(args);
    }

    default void showBiometricsSettings() {
        showBiometricsToggle();
    }

    /**
     * Main without a loaded token: back to prelogin, where Splash decides.
     */
    default void showSettingsDisabled() {
        showPrelogin();
    }

    /**
     * After a refused PIN change the token is unloaded: back to prelogin.
     */
    default void navigateTo() {
        restartPrelogin();
    }

    default void beginNavigation() {
        onHostEventF();
    }

    default void release() {
        onHostEventG();
    }

    /**
     * Like release, this only unlocks the host's menu; no back-stack entry is removed.
     */
    default void clearBackStack() {
        onHostEventG();
    }

    default void openMenu() {
        onHostEventC();
    }

    /**
     * Raises the same host event as openMenu.
     */
    default void close() {
        onHostEventC();
    }

    /**
     * Confirm payment was put on the back stack; its result dialogs go back from it.
     */
    default void open() {
        navigateBack();
    }

    default void closeMenu() {
        onHostEventH();
    }
}
