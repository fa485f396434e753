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
     * Keeps the host's menu closed until unlockMenu.
     */
    void lockMenu();

    void unlockMenu();

    void openMenu();

    void closeMenu();
}
