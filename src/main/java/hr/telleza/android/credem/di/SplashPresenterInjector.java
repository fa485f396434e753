package hr.telleza.android.credem.di;

/**
 * Sets each use case field directly. All six must be set before onContinue or onArgs runs.
 */
public final class SplashPresenterInjector {
    public static void setIsActivatedUseCase(final SplashPresenterImpl target_, final IsActivatedUseCase value) {
        target_.isActivatedUseCase = value;
    }

    public static void setIsLoggedInUseCase(final SplashPresenterImpl target_, final IsLoggedInUseCase value) {
        target_.isLoggedInUseCase = value;
    }

    public static void setLoginStateUseCase(final SplashPresenterImpl target_, final LoginStateUseCase value) {
        target_.loginStateUseCase = value;
    }

    public static void setPasswordLoginUseCase(final SplashPresenterImpl target_, final PostLoginHandler value) {
        target_.passwordLoginUseCase = value;
    }

    public static void setIsMigrationNeededUseCase(final SplashPresenterImpl target_, final SettingsService value) {
        target_.isMigrationNeededUseCase = value;
    }

    public static void setPinLoginUseCase(final SplashPresenterImpl target_, final OtpFailureHandler value) {
        target_.pinLoginUseCase = value;
    }
}
