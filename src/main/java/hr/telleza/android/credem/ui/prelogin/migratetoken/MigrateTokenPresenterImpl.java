/*
 * Decides what the migration screen shows and runs the migration itself. onResume loads whether a
 * PIN is set into pinSet, which then selects the introduction message and the PIN flow started on
 * proceed, back press, mismatch or failure. With a PIN set, the old PIN is verified and then
 * migrated; without one, a key from loadTokenUseCase is migrated instead; both chains then renew
 * the token, migrate with the new PIN and delete the old token. Success hides loading and
 * navigates on; failure clears the mobile token and restarts PIN entry after an alert.
 */
package hr.telleza.android.credem.ui.prelogin.migratetoken;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.DeviceInfo;
import hr.telleza.android.credem.di.MigrationToken;
import hr.telleza.android.credem.di.MigrateTokenUseCase;
import hr.telleza.android.credem.di.SchedulerProvider;
import hr.telleza.android.credem.di.GetMigrationStatusUseCase;
import hr.telleza.android.credem.di.PinEncryptionUseCase;
import hr.telleza.android.credem.di.PinValidationUseCase;
import hr.telleza.android.credem.di.ErrorMapper;
import hr.telleza.android.credem.di.RenewTokenUseCase;
import hr.telleza.android.credem.di.KeyProvider;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.KeyMaterial;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public final class MigrateTokenPresenterImpl
        extends BasePresenter<MigrateTokenContract.MigrateTokenView>
        implements MigrateTokenContract.MigrateTokenPresenterContract {

    GetMigrationStatusUseCase migrationStatusUseCase;

    MigrateTokenUseCase migrateTokenUseCase;

    PinEncryptionUseCase pinEncryptionUseCase;

    KeyProvider loadTokenUseCase;

    PinValidationUseCase pinValidationUseCase;

    ErrorMapper errorMapper;

    RenewTokenUseCase tokenRepository;

    DeviceInfo screenTracker;

    SchedulerProvider schedulerProvider;

    /**
     * False until the status load succeeds; a failed load is ignored and leaves it unchanged.
     */
    private boolean pinSet;

    public MigrateTokenPresenterImpl(MigrateTokenContract.MigrateTokenView view) {
        super(view);
    }

    /**
     * Runs on every resume, so the status is reloaded and the introduction re-rendered each time
     * the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPinStatus();
        screenTracker.track();
    }

    private void loadPinStatus() {
        // Work is subscribed on subscribeScheduler and results arrive on observeScheduler, which
        // is where the view methods get called.
        addViewDisposable(migrationStatusUseCase.isEnabled()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(status -> MigrateTokenPresenterImpl.this.onPinStatusLoaded((boolean) status), error -> MigrateTokenPresenterImpl.this.ignoreError(error)));
    }

    private void onPinStatusLoaded(boolean pinSet) {
        this.pinSet = pinSet;
        withView(view -> MigrateTokenPresenterImpl.this.renderPinStatus(view));
    }

    private void renderPinStatus(MigrateTokenContract.MigrateTokenView view) {
        if (pinSet) {
            view.showPinSetMessage();
        } else {
            view.showNoPinSetMessage();
        }
    }

    @Override
    public void onProceed() {
        showPinEntry();
    }

    private void showPinEntry() {
        if (pinSet) {
            withView(MigrateTokenContract.MigrateTokenView::showOldPinFlow);
        } else {
            withView(MigrateTokenContract.MigrateTokenView::showNewPinOnlyFlow);
        }
    }

    /**
     * Called from the fragment's back handling; like onProceed, it restarts the flow that matches
     * pinSet.
     */
    @Override
    public void onSuccessAcknowledged() {
        showPinEntry();
    }

    @Override
    public void submitOldAndNewPin(SecureCharHolder oldPin, SecureCharHolder newPin, SecureCharHolder newPinRepeat) {
        // The repeated new PIN is compared before any async work, so a mismatch never reaches
        // verification.
        if (!pinsMatch(newPin, newPinRepeat)) {
            showPinMismatch();
            return;
        }
        verifyOldPin(oldPin, newPin);
    }

    private void verifyOldPin(SecureCharHolder oldPin, SecureCharHolder newPin) {
        // The old PIN is turned into key material and checked together with a fixed long value;
        // true continues to migration, false restores PIN entry with a failure alert, and an error
        // only shows the failure alert.
        addViewDisposable(pinEncryptionUseCase.verifyImei(KeyMaterial.fromChars(oldPin.toChars()), 85236547L)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(verified -> MigrateTokenPresenterImpl.this.onOldPinVerified(oldPin, newPin, verified), error -> MigrateTokenPresenterImpl.this.handleMigrationError(error)));
    }

    private void onOldPinVerified(SecureCharHolder oldPin, SecureCharHolder newPin, Boolean verified) {
        handleOldPinResult(verified.booleanValue(), oldPin, newPin);
    }

    private void handleOldPinResult(boolean verified, SecureCharHolder oldPin, SecureCharHolder newPin) {
        if (verified) {
            // Loading is shown only after verification passes, so the check itself runs without
            // the loading view.
            withView(MigrateTokenContract.MigrateTokenView::showLoading);
            migrateToken(oldPin, newPin);
        } else {
            resetToPinEntry();
        }
    }

    private void migrateToken(SecureCharHolder oldPin, SecureCharHolder newPin) {
        // migrateOldToken with the old PIN must complete before fetchTokenWithPin is subscribed;
        // any error in the chain first runs clearMobileToken and is then re-emitted to
        // onMigrationError, unless clearMobileToken itself fails, in which case its error is
        // delivered instead.
        addViewDisposable(pinValidationUseCase.migrateOldToken(oldPin)
                .andThen(fetchTokenWithPin(newPin))
                .onErrorResumeNext((Function<Throwable, CompletableSource>) e -> MigrateTokenPresenterImpl.this.mapToError(e))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(() -> MigrateTokenPresenterImpl.this.onMigrationSuccess(), e -> MigrateTokenPresenterImpl.this.onMigrationError(e)));
    }

    private CompletableSource mapToError(Throwable e) {
        return errorMapper.clearMobileToken().andThen(Completable.error(e));
    }

    @Override
    public void submitNewPin(SecureCharHolder newPin, SecureCharHolder newPinRepeat) {
        // A mismatch shows the error dialog and restarts the new-PIN-only flow; a match starts
        // migration and shows loading.
        if (pinsMatch(newPin, newPinRepeat)) {
            validatePin(newPin);
            withView(MigrateTokenContract.MigrateTokenView::showLoading);
        } else {
            showPinMismatch();
        }
    }

    private void validatePin(SecureCharHolder pin) {
        // This path has no old PIN, so the key from getKey feeds migrateOldToken; the rest matches
        // migrateToken, including the clearMobileToken step on error.
        addViewDisposable(loadTokenUseCase.getKey()
                .flatMapCompletable(pinValidationUseCase::migrateOldToken)
                .andThen(fetchTokenWithPin(pin))
                .onErrorResumeNext((Function<Throwable, CompletableSource>) e -> MigrateTokenPresenterImpl.this.mapValidationError(e))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(() -> MigrateTokenPresenterImpl.this.onMigrationSuccess(), e -> MigrateTokenPresenterImpl.this.onMigrationError(e)));
    }

    private CompletableSource mapValidationError(Throwable e) {
        return errorMapper.clearMobileToken().andThen(Completable.error(e));
    }

    /**
     * Once the token is renewed and migrated, the old token is deleted, so migration is not asked
     * for again.
     */
    private Completable fetchTokenWithPin(SecureCharHolder pin) {
        // Each stage is subscribed only after the previous one completes, so the old token is
        // deleted only when renewal and migration have both succeeded.
        return tokenRepository.renewToken()
                .flatMapCompletable(migrationToken -> MigrateTokenPresenterImpl.this.migrateWithToken(pin, migrationToken))
                .andThen(schedulerProvider.deleteOldToken());
    }

    private CompletableSource migrateWithToken(SecureCharHolder pin, MigrationToken migrationToken) {
        return createMigrateSingle(pin, migrationToken);
    }

    private Completable createMigrateSingle(SecureCharHolder pin, MigrationToken migrationToken) {
        return migrateTokenUseCase.execute(new MigrateTokenUseCase.MigrateTokenParams(migrationToken, pin));
    }

    private void onMigrationSuccess() {
        withView(MigrateTokenContract.MigrateTokenView::hideLoading);
        router.navigateToNextScreen();
    }

    /**
     * The error itself is not inspected; every migration error leads to the same reset.
     */
    private void onMigrationError(Throwable e) {
        resetToPinEntry();
    }

    private void resetToPinEntry() {
        withView(view -> MigrateTokenPresenterImpl.this.renderMigrationResult(view));
    }

    /**
     * Hides loading, shows the failure alert, then restarts the flow matching pinSet, which makes
     * the fragment drop its stored PINs.
     */
    private void renderMigrationResult(MigrateTokenContract.MigrateTokenView view) {
        view.hideLoading();
        view.showMigrationFailure();
        if (pinSet) {
            view.showOldPinFlow();
        } else {
            view.showNewPinOnlyFlow();
        }
    }

    private void handleMigrationError(Throwable e) {
        withView(MigrateTokenContract.MigrateTokenView::showMigrationFailure);
    }

    private boolean pinsMatch(SecureCharHolder firstPin, SecureCharHolder secondPin) {
        return firstPin.equals(secondPin);
    }

    /**
     * The restart after the dialog resets the fragment's stored PINs, so the user enters every PIN
     * again.
     */
    private void showPinMismatch() {
        withView(MigrateTokenContract.MigrateTokenView::showErrorDialog);
        showPinEntry();
    }

    private void ignoreError(Throwable error) {
    }
}
