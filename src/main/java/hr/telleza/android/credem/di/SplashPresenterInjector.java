/*
 * Static setters that fill SplashPresenterImpl's six package-visible dependency fields from
 * outside the class, one field per method. Each only assigns its value. The presenter reads these
 * fields when onContinue or onArgs builds its chain, so every setter has to be called before then.
 */
package hr.telleza.android.credem.di;

public final class SplashPresenterInjector {
    public static void setOldTokenCheck(final SplashPresenterImpl target_, final IsActivatedUseCase value) {
        target_.oldTokenCheck = value;
    }

    public static void setTokenPresenceCheck(final SplashPresenterImpl target_, final IsLoggedInUseCase value) {
        target_.tokenPresenceCheck = value;
    }

    public static void setClockSkewCheck(final SplashPresenterImpl target_, final LoginStateUseCase value) {
        target_.clockSkewCheck = value;
    }

    public static void setClockSyncer(final SplashPresenterImpl target_, final PostLoginHandler value) {
        target_.clockSyncer = value;
    }

    public static void setTokenReadyCheck(final SplashPresenterImpl target_, final SettingsService value) {
        target_.tokenReadyCheck = value;
    }

    public static void setTokenUnloader(final SplashPresenterImpl target_, final OtpFailureHandler value) {
        target_.tokenUnloader = value;
    }
}
