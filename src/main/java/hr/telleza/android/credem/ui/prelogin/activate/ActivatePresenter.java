/*
 * Runs account activation. It checks that the two entered PINs match and splits the entered code
 * into a token and an activation key. It then runs the migration use case, then the sync step,
 * then OTP validation, and turns the outcome into view dialogs or router navigation. submitPins is
 * the entry point and doActivate builds the reactive chain. routeOtpResult turns each validation
 * result into a Single, and handleOtpResult and handleError consume the outcome on
 * observeScheduler. The collaborator fields are assigned from outside through
 * ActivatePresenterInjector.
 */
package hr.telleza.android.credem.ui.prelogin.activate;

import static hr.telleza.android.credem.di.OtpValidator.OtpValidationResult.OTP_NOT_VALIDATED;
import static hr.telleza.android.credem.di.OtpValidator.OtpValidationResult.OTP_NOT_VALIDATED_DELETE_TOKEN;
import static hr.telleza.android.credem.di.OtpValidator.OtpValidationResult.OTP_VALIDATED;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.CryptoException;
import hr.telleza.android.credem.di.MigrateTokenUseCase;
import hr.telleza.android.credem.di.MigrationToken;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.OtpValidator;
import hr.telleza.android.credem.di.OtpValidator.OtpValidationResult;
import hr.telleza.android.credem.di.SecureCharHolder;

import io.reactivex.Single;
import hr.telleza.android.credem.di.SyncUseCase;

public final class ActivatePresenter extends BasePresenter<ActivateContract.View2>
        implements ActivateContract.Presenter {

    /**
     * Package-private so ActivatePresenterInjector can assign them. activationUseCase,
     * otpValidation and schedulerProvider are all called while doActivate builds its chain, so
     * each must be set before submitPins passes the PIN check.
     */
    MigrateTokenUseCase activationUseCase;
    OtpValidator otpValidation;
    OtpFailureHandler otpFailureHandler;
    SyncUseCase schedulerProvider;

    public ActivatePresenter(final ActivateContract.View2 view) {
        super(view);
    }

    @Override
    public void submitPins(final SecureCharHolder codeChars, final SecureCharHolder pin, final SecureCharHolder confirmPin) {
        // A mismatch stops here with the reset dialog, so no request is built and loading is never
        // shown.
        if (!pinsMatch(pin, confirmPin)) {
            withView(ActivateContract.View2::showResetDialog);
            return;
        }

        // On a match, runOnCondition receives the activation as its first action and dismissError
        // as its second; the choice between them is made there.
        runOnCondition(
                () -> doActivate(codeChars, pin, confirmPin),
                this::dismissError
        );
    }

    private void doActivate(final SecureCharHolder codeChars, final SecureCharHolder pin, final SecureCharHolder confirm) {
        withView(ActivateContract.View2::showLoading);
        final char[] codeCharArray = codeChars.toChars();
        // the 16-character code holds the token followed by the activation key
        final char[] token = new char[8];
        final char[] activationKey = new char[8];
        // For a 16-character code, indexes 0 to 7 go to token and 8 to 15 go to activationKey. A
        // shorter code makes one of these copies throw IndexOutOfBoundsException before any
        // request is sent, and characters after the sixteenth are dropped.
        System.arraycopy(codeCharArray, 0, token, 0, token.length);
        System.arraycopy(codeCharArray, token.length, activationKey, 0, activationKey.length);
        // The steps run in order: sync starts only after migration completes, and OTP validation
        // starts only after sync. An error in any step skips the rest and reaches handleError, and
        // a completed chain delivers exactly one result to handleOtpResult.
        addViewDisposable(activationUseCase
                .execute(buildRequest(pin, token, activationKey))
                .andThen(schedulerProvider.sync())
                .andThen(observeOtpResult())
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                        this::handleOtpResult,
                        this::handleError
                )
        );
    }

    private void dismissError() {
        withView(ActivateContract.View2::showErrorDialog);
    }

    private boolean pinsMatch(final SecureCharHolder pin, final SecureCharHolder confirm) {
        return pin.equals(confirm);
    }

    private Single<OtpValidationResult> observeOtpResult() {
        return otpValidation.validate()
                .flatMap(this::routeOtpResult);
    }

    /**
     * OTP_VALIDATED passes through unchanged. Each failure result first runs otpFailureHandler and
     * then emits the same result once it completes, so handleOtpResult still sees which failure
     * occurred. A handler error replaces the result and goes to handleError. Any other value
     * throws inside flatMap, and RxJava delivers that to handleError as well.
     */
    private Single<OtpValidationResult> routeOtpResult(final OtpValidationResult result) {
        if (result == OTP_VALIDATED) {
            return Single.just(result);
        } else if (result == OTP_NOT_VALIDATED) {
            return otpFailureHandler.handle()
                    .toSingleDefault(result);
        } else if (result == OTP_NOT_VALIDATED_DELETE_TOKEN) {
            return otpFailureHandler.handle()
                    .toSingleDefault(result);
        } else {
            throw new IllegalStateException("Unknown result: " + result);
        }

    }

    private MigrateTokenUseCase.MigrateTokenParams buildRequest(final SecureCharHolder pin,
                                                                final char[] token,
                                                                final char[] activationKey) {
        return new MigrateTokenUseCase.MigrateTokenParams(
                buildCredentials(token, activationKey), pin
        );
    }

    private MigrationToken buildCredentials(final char[] token, final char[] activationKey) {
        return new MigrationToken(SecureCharHolder.of(new String(token)),
                SecureCharHolder.of(new String(activationKey))
        );
    }

    /**
     * Loading is hidden first in every case. Success hands navigation to the router, while both
     * failure results show the time-not-synced dialog.
     */
    private void handleOtpResult(final OtpValidationResult result) {
        withView(ActivateContract.View2::hideLoading);
        if (result == OTP_VALIDATED) {
            router.proceed();
        } else if (result == OTP_NOT_VALIDATED) {
            withView(ActivateContract.View2::showTimeNotSyncedDialog);
        } else if (result == OTP_NOT_VALIDATED_DELETE_TOKEN){
            withView(ActivateContract.View2::showTimeNotSyncedDialog);
        }
    }

    /**
     * CryptoException shows the activation failure; any other error hides loading and shows the
     * error dialog.
     */
    private void handleError(final Throwable throwable) {
        withView(ActivateContract.View2::hideLoading);
        if (throwable instanceof CryptoException) {
            showServerError(CryptoException.class.cast(throwable));
        } else {
            withView(ActivateContract.View2::showErrorDialog);
        }
    }

    /**
     * The exception's contents are not read. The failure dialog is shown first, then the view
     * returns to code entry.
     */
    private void showServerError(final CryptoException exception) {
        withView(ActivateContract.View2::showActivationFailedDialog);
        withView(ActivateContract.View2::showActivationCodeEntry);
    }

    @Override
    public void showHowToGetCodes() {
        router.openHowToGetCodes();
    }

    @Override
    public void onSuccessAcknowledged() {
        withView(ActivateContract.View2::showPinEntry);
    }

    @Override
    public void showWhereToFindPin() {
        withView(ActivateContract.View2::showWhereToFindPinDialog);
    }

    @Override
    public void onTimeNotSynced() {
        router.openTimeSyncHelp();
    }

}
