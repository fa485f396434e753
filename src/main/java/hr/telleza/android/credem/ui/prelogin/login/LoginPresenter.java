/*
 * Runs PIN and fingerprint login and routes the result of OTP validation. On resume it checks
 * biometric availability and, if allowed, shows the popup and starts listening. A successful
 * fingerprint read or a submitted PIN both lead to OTP validation, whose result triggers a
 * post-login, failure or token-deletion handler before the view or router reacts. userCancelled
 * and lockoutShown keep the popup away once set, because nothing in the class clears them.
 * cancellationSignal ties the listening session to onStop, onBiometricsCancelled and PIN login,
 * and each of these cancels it.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import static hr.telleza.android.credem.di.OtpValidator.OtpValidationResult.OTP_NOT_VALIDATED;
import static hr.telleza.android.credem.di.OtpValidator.OtpValidationResult.OTP_NOT_VALIDATED_DELETE_TOKEN;
import static hr.telleza.android.credem.di.OtpValidator.OtpValidationResult.OTP_VALIDATED;

import android.os.CancellationSignal;

import com.annimon.stream.Optional;

import io.reactivex.Single;
import io.reactivex.functions.Action;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.ChangePinUseCase;
import hr.telleza.android.credem.di.CryptoException;
import hr.telleza.android.credem.di.DeleteTokenHandler;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.FingerprintAuthUseCase;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.OtpValidator;
import hr.telleza.android.credem.di.OtpValidator.OtpValidationResult;
import hr.telleza.android.credem.di.PinLoginUseCase;
import hr.telleza.android.credem.di.PostLoginHandler;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.StatusWordChecker;
import hr.telleza.android.credem.ui.prelogin.login.LoginContract.LoginPresenterContract;
import hr.telleza.android.credem.ui.prelogin.login.LoginContract.LoginView;

public final class LoginPresenter extends BasePresenter<LoginView> implements LoginPresenterContract {

    PinLoginUseCase pinLoginUseCase;
    FingerprintAuthUseCase fingerprintAuthUseCase;
    ChangePinUseCase fingerprintAvailability;

    OtpFailureHandler otpFailureHandler;
    DeleteTokenHandler deleteTokenHandler;
    OtpValidator otpValidation;
    PostLoginHandler postLoginHandler;
    StatusWordChecker errorPolicy;

    /**
     * Replaced on every listening start and nulled after cancellation; onBiometricsCancelled
     * tolerates it being null.
     */
    private CancellationSignal cancellationSignal;
    /**
     * A single static no-op passed as the callback in every FingerprintAuthParams.
     */
    private static final Action noOpCallback = LoginPresenter::doNothing;
    private boolean userCancelled;
    private boolean lockoutShown;
    /**
     * The payload for router.openMain after OTP_VALIDATED; while it is empty, success calls
     * router.proceed instead. onArgsReceived and login both overwrite it, so the last call wins.
     */
    private Optional<Record> pendingLoginArgs = Optional.empty();

    public LoginPresenter(final LoginView view) {
        super(view);
    }

    @Override
    public void onArgsReceived(Record loginPayload) {
        pendingLoginArgs = Optional.of(loginPayload);
    }

    @Override
    public void login(Record loginPayload) {
        pendingLoginArgs = Optional.of(loginPayload);
    }

    @Override
    public void onResume() {
        super.onResume();
        startFingerprintAuth();
    }

    /**
     * ignoreError swallows errors from the availability check, so a failed check shows no popup
     * and no message.
     */
    private void startFingerprintAuth() {
        addViewDisposable(fingerprintAvailability
                .execute()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::onBiometricsAvailable, this::ignoreError)
        );
    }

    /**
     * The popup is shown only when biometrics are available and the token is secured with them,
     * the user has not cancelled, and no lockout has been shown.
     */
    private void onBiometricsAvailable(final ChangePinUseCase.ChangePinRequest request) {
        if (request.available
                && request.usesBiometrics
                && !userCancelled
                && !lockoutShown) {
            withView(LoginView::showBiometricsPopup);
            startFingerprintListening();
        }
    }

    private void startFingerprintListening() {
        addViewDisposable(fingerprintAuthUseCase
                .execute(createAuthParams())
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                        this::authenticateWithFingerprint,
                        this::handleLoginError
                )
        );
    }

    /**
     * Creates and stores a fresh signal on each call, so the latest session is the one
     * cancelFingerprintAuth can cancel.
     */
    private FingerprintAuthUseCase.FingerprintAuthParams createAuthParams() {
        cancellationSignal = new CancellationSignal();
        return new FingerprintAuthUseCase.FingerprintAuthParams(cancellationSignal, noOpCallback, false);
    }

    /**
     * The popup is hidden first. runOnCondition then gets loginWithFingerprint as its first action
     * and onFingerprintNotAvailable as its second.
     */
    private void authenticateWithFingerprint() {
        withView(LoginView::hideBiometricsPopup);
        runOnCondition(
                this::loginWithFingerprint,
                this::onFingerprintNotAvailable
        );
    }

    /**
     * Skips PinLoginUseCase and goes straight to OTP validation. An error here only hides loading.
     */
    private void loginWithFingerprint() {
        withView(LoginView::showLoading);
        addViewDisposable(observeOtpValidation()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::handleOtpResult, this::handlePinLoginError)
        );
    }

    /**
     * The failure handler is subscribed with empty callbacks, so its outcome is ignored. The retry
     * dialog is shown without waiting for it.
     */
    private void onFingerprintNotAvailable() {
        addViewDisposable(otpFailureHandler.handle()
                .subscribe(EmptyCallbacks.emptyAction(), EmptyCallbacks.emptyConsumer())
        );
        withView(LoginView::showRetryDialog);
    }

    /**
     * Only CryptoExceptions are acted on, and those for which isCode89 is true are dropped.
     * isCode83 shows the lockout once and sets lockoutShown, which also stops the popup from
     * appearing again. isCode8D shows the error and starts a new listening session with a fresh
     * signal. Every other error leaves the popup as it is.
     */
    private void handleLoginError(final Throwable throwable) {
        if (throwable instanceof CryptoException) {
            final CryptoException cryptoException = CryptoException.class.cast(throwable);
            if (!errorPolicy.isCode89(cryptoException)) {
                if (errorPolicy.isCode83(cryptoException)) {
                    if (!lockoutShown) {
                        lockoutShown = true;
                        withView(LoginPresenter::showBiometricsLockout);
                    }
                } else if (errorPolicy.isCode8D(cryptoException)) {
                    withView(LoginView::showBiometricsError);
                    startFingerprintListening();
                }
            }
        }
    }

    /**
     * Static with the view as its parameter so it can be passed to withView. It hides the popup
     * before showing the lockout dialog.
     */
    private static void showBiometricsLockout(final LoginView view) {
        view.hideBiometricsPopup();
        view.showBiometricsLockoutDialog();
    }

    @Override
    public void onStop() {
        cancelFingerprintAuth();
        super.onStop();
    }

    /**
     * Cancels and drops only a signal that is still active. An already cancelled signal stays in
     * the field, and a null field makes this a no-op.
     */
    private void cancelFingerprintAuth() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void loginWithPin(SecureCharHolder pin) {
        performPinLogin(pin);
    }

    @Override
    public void onPinEntered(final SecureCharHolder pin) {
        runOnCondition(
                () -> loginWithPin(pin),
                this::showPinEntryError);
    }

    private void showPinEntryError() {
        withView(LoginView::showErrorDialog);
    }

    /**
     * Stops any fingerprint session first, then runs PinLoginUseCase. OTP validation runs only if
     * that completes, and an error anywhere only hides loading.
     */
    private void performPinLogin(SecureCharHolder pin) {
        cancelFingerprintAuth();
        withView(LoginView::showLoading);
        addViewDisposable(pinLoginUseCase
                .execute(pin)
                .andThen(observeOtpValidation())
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::handleOtpResult, this::handlePinLoginError)
        );
    }

    private Single<OtpValidationResult> observeOtpValidation() {
        return otpValidation.validate()
                .flatMap(this::routeOtpResult);
    }

    /**
     * Each result gets its own follow-up: post-login handling for success, the failure handler for
     * OTP_NOT_VALIDATED, or token deletion. The original result is emitted after the follow-up
     * completes, and an error from a follow-up goes to handlePinLoginError. An unknown value
     * throws inside flatMap and ends there too.
     */
    private Single<OtpValidationResult> routeOtpResult(final OtpValidationResult result) {
        if (result == OTP_VALIDATED) {
            return postLoginHandler.handle()
                    .andThen(Single.just(result));
        } else if (result == OTP_NOT_VALIDATED) {
            return otpFailureHandler.handle()
                    .toSingleDefault(result);
        } else if (result == OTP_NOT_VALIDATED_DELETE_TOKEN) {
            return deleteTokenHandler.handle()
                    .toSingleDefault(result);
        } else {
            throw new IllegalStateException("Unknown result: " + result);
        }
    }

    /**
     * On success, a stored payload goes to router.openMain; if none is stored, router.proceed
     * runs. executeIfPresent returns the same Optional, which is what lets executeIfAbsent be
     * chained.
     */
    private void handleOtpResult(final OtpValidationResult result) {
        withView(LoginView::hideLoading);
        if (result == OTP_VALIDATED) {
            pendingLoginArgs.executeIfPresent(this::onLoginSucceeded)
                    .executeIfAbsent(router::proceed);
        } else if (result == OTP_NOT_VALIDATED) {
            withView(LoginView::showAccessDenied);
        } else if (result == OTP_NOT_VALIDATED_DELETE_TOKEN) {
            withView(LoginView::showTokenDeletedDialog);
        }
    }

    private void onLoginSucceeded(Record pin) {
        router.openMain(pin);
    }

    /**
     * The error is not shown to the user; loading is hidden and the screen stays where it was.
     */
    private void handlePinLoginError(final Throwable throwable) {
        withView(LoginView::hideLoading);
    }

    /**
     * Retry and try-again both rerun the availability check. The popup comes back only if the
     * guards in onBiometricsAvailable still pass.
     */
    @Override
    public void onRetryClicked() {
        startFingerprintAuth();
    }

    @Override
    public void onSuccessAcknowledged() {
        startFingerprintAuth();
    }

    /**
     * Does nothing to the signal if no listening is active, since cancellationSignal is null then.
     */
    @Override
    public void onBiometricsCancelled() {
        userCancelled = true;
        cancelFingerprintAuth();
        withView(LoginView::hideBiometricsPopup);
    }

    @Override
    public void onSettingsClicked() {
        router.openSettings();
    }

    @Override
    public void onMoreInfoClicked() {
        router.openMoreInfo();
    }

    @Override
    public void onTokenDeletedConfirmed() {
        router.restart();
    }

    private void ignoreError(final Throwable throwable) { }

    private static void doNothing() { }
}
