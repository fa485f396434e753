package hr.telleza.android.credem.ui.main;

import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.PostLoginHandler;
import hr.telleza.android.credem.di.LoginStateUseCase;
import hr.telleza.android.credem.di.QrService;
import hr.telleza.android.credem.di.RecordProvider;
import hr.telleza.android.credem.di.Repository;
import hr.telleza.android.credem.di.SettingsService;
import hr.telleza.android.credem.di.SyncUseCase;
import hr.telleza.android.credem.di.TokenChangeChecker;

/**
 * Injector for presenter fields.
 */
public final class MainPresenterInjector {

    public static void setSettingsService(final MainPresenterImpl instance, final SettingsService service) {
        instance.settingsService = service;
    }

    /**
     * Despite its name, this sets the token change checker.
     */
    public static void setSettingsProvider(final MainPresenterImpl instance, final TokenChangeChecker checker) {
        instance.tokenChangeChecker = checker;
    }

    /**
     * Sets the SyncUseCase that runs when the token has changed.
     */
    public static void setSessionManager(final MainPresenterImpl instance, final SyncUseCase manager) {
        instance.syncUseCase = manager;
    }

    public static void setLoginService(final MainPresenterImpl instance, final OtpFailureHandler service) {
        instance.loginService = service;
    }

    /**
     * The logger field is not read anywhere in the presenter.
     */
    public static void setLogger(final MainPresenterImpl instance, final Repository logger) {
        instance.logger = logger;
    }

    public static void setOtpService(final MainPresenterImpl instance, final LoginStateUseCase service) {
        instance.otpService = service;
    }

    public static void setMacService(final MainPresenterImpl instance, final PostLoginHandler service) {
        instance.macService = service;
    }

    public static void setQrService(final MainPresenterImpl instance, final QrService service) {
        instance.qrService = service;
    }

    /**
     * Despite its name, this sets the record provider read in observeRecords.
     */
    public static void setLogoutService(final MainPresenterImpl instance, final RecordProvider repository) {
        instance.recordProvider = repository;
    }
}
