/*
 * Checks that the new PIN matches its confirmation, then sends the old and new PIN through the
 * key-exchange use case on subscribeScheduler and handles the outcome on observeScheduler. Loading
 * is shown before the request and hidden on both success and error. The status-word checker sorts
 * errors into failed, max-tries or generic dialogs. Both failure dialogs lead to the OTP failure
 * handler, whose result goes to the router.
 */
package hr.telleza.android.credem.ui.main.changepin;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.CryptoException;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.ExchangeKeysUseCase;
import hr.telleza.android.credem.di.OtpFailureHandler;
import hr.telleza.android.credem.di.SecureCharHolder;
import hr.telleza.android.credem.di.StatusWordChecker;

public final class ChangePINPresenterImpl extends BasePresenter<ChangePINContract.ChangePINView> implements ChangePINContract.ChangePINPresenter {

    /**
     * Set by ChangePINPresenterInjector; each must be assigned before a submission or a retry
     * reaches it.
     */
    ExchangeKeysUseCase changePinUseCase;
    OtpFailureHandler pinStatusUseCase;
    StatusWordChecker errorClassifier;

    public ChangePINPresenterImpl(ChangePINContract.ChangePINView view) {
        super(view);
    }

    @Override
    public void submitPinChange(final SecureCharHolder oldPin, final SecureCharHolder newPin, final SecureCharHolder confirmNewPin) {
        final ChangePINPresenterImpl presenter = ChangePINPresenterImpl.this;

        // Only newPin and confirmNewPin are compared, and oldPin is not checked. On a mismatch
        // nothing is sent and loading is never shown.
        if (!newPin.equals(confirmNewPin)) {
            withView(ChangePINContract.ChangePINView::showPinMismatch);
            return;
        }

        // runOnCondition gets the change request as its first action and the generic-error report
        // as its second; which one runs is decided there, not in this class.
        runOnCondition(
                () -> presenter.executeChange(oldPin, newPin),
                () -> presenter.reportCommunicationError()
        );
    }

    private void executeChange(final SecureCharHolder oldPin, final SecureCharHolder newPin) {
        sendChangeRequest(oldPin, newPin);
    }

    private void reportCommunicationError() {
        withView(ChangePINContract.ChangePINView::showGenericError);
    }

    private void sendChangeRequest(final SecureCharHolder oldPin, SecureCharHolder newPin) {
        withView(ChangePINContract.ChangePINView::showLoading);

        final ChangePINPresenterImpl presenter = ChangePINPresenterImpl.this;

        // Completion runs onChangeSucceeded and any error runs handleChangeError. Both arrive on
        // observeScheduler, so every view call happens there.
        addViewDisposable(
                changePinUseCase
                        .exchange(new ExchangeKeysUseCase.ExchangeKeysUseCaseRequest(oldPin, newPin))
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                () -> presenter.onChangeSucceeded(),
                                error -> presenter.handleChangeError(error)
                        )
        );
    }

    private void onChangeSucceeded() {
        withView(ChangePINContract.ChangePINView::hideLoading);
        withView(ChangePINContract.ChangePINView::showPinChangeSuccess);
    }

    private void handleChangeError(final Throwable error) {
        // Loading is hidden first for every error. Errors that are not CryptoException, or that
        // match neither code, show the generic error.
        withView(ChangePINContract.ChangePINView::hideLoading);

        if (CryptoException.class.isInstance(error)) {
            final CryptoException cryptoError = CryptoException.class.cast(error);
            // isCode21 is tested before isCode20, so an error matching both shows the failed
            // dialog, not the max-tries one.
            if (errorClassifier.isCode21(cryptoError)) {
                withView(ChangePINContract.ChangePINView::showPinChangeFailed);
            } else if (errorClassifier.isCode20(cryptoError)) {
                withView(ChangePINContract.ChangePINView::showMaxTriesReached);
            } else {
                withView(ChangePINContract.ChangePINView::showGenericError);
            }
        } else {
            withView(ChangePINContract.ChangePINView::showGenericError);
        }
    }

    @Override
    public void restartPinEntry() {
        // The view keeps the old PIN and asks only for the new PIN and its confirmation again.
        withView(ChangePINContract.ChangePINView::resetToNewPin);
    }

    @Override
    public void onFailureRetry() {
        retryChangeRequest();
    }

    @Override
    public void onMaxTriesRetry() {
        retryChangeRequest();
    }

    private void retryChangeRequest() {
        // A result from the handler goes straight to router.navigateTo. Its errors go to an empty
        // consumer, so a failure here shows no message and leaves the screen unchanged.
        addViewDisposable(
                pinStatusUseCase
                        .handle()
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .subscribe(
                                router::navigateTo,
                                EmptyCallbacks.emptyConsumer()
                        )
        );
    }

    @Override
    public void onSuccessAcknowledged() {
        router.clearBackStack();
        router.goBack();
    }

    @Override
    public void onDestroy() {
        router.clearBackStack();
        super.onDestroy();
    }

}
