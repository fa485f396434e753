/*
 * Drives the payment confirmation screen. loadPayment reads the last notification id and loads the
 * transaction, keeping its data. It hands the view either the mapped result or an error.
 * confirmPayment and onSuccessAcknowledged each start cancelling the notification with that id.
 * They then give runOnCondition a path that uses the kept transaction and a fallback that asks the
 * view to retry. Confirm goes to ConfirmPaymentUseCase and ends in showConfirmSuccess; the other
 * path goes to RejectPaymentUseCase and ends in showAlternativeSuccess. The notification id and
 * the kept transaction are the state these calls share.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import butterknife.BindView;

import com.annimon.stream.Optional;

import io.reactivex.functions.Consumer;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.ConfirmPaymentUseCase;
import hr.telleza.android.credem.di.FileCache;
import hr.telleza.android.credem.di.LifecycleListener;
import hr.telleza.android.credem.di.NotificationCanceller;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.DetailsResult;
import hr.telleza.android.credem.di.RejectPaymentUseCase;
import hr.telleza.android.credem.di.ResultMapper;
import hr.telleza.android.credem.di.Retryable;
import hr.telleza.android.credem.di.TransactionData;
import hr.telleza.android.credem.di.TransactionLoader;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ConfirmPaymentPresenter extends BasePresenter<ConfirmPaymentContract.View2> implements ConfirmPaymentContract.Presenter {

    TransactionLoader paymentUseCase;

    ConfirmPaymentUseCase confirmPaymentUseCase;

    RejectPaymentUseCase alternativeConfirmUseCase;

    NotificationCanceller loadPaymentUseCase;

    ResultMapper paymentErrorMapper;

    FileCache sessionProvider;

    @BindView(R.id.fragment_confirm_payment_full_screen_loading_view)
    FullScreenLoadingView fullScreenLoadingView;

    /**
     * Set only in loadPayment; it stays at the int default 0 until then, so an action before any
     * load cancels with id 0.
     */
    private int paymentId;

    /**
     * Filled by each successful load and never cleared; while empty, both actions skip their use
     * case.
     */
    private Optional<TransactionData> pendingPayment = Optional.empty();

    public ConfirmPaymentPresenter(ConfirmPaymentContract.View2 view) {
        super(view);
    }

    @Override
    public void loadPayment(final Record payment) {
        // Read before the load starts, so the id is set even when the load then fails.
        readPaymentId();

        // The details are stored before they are mapped to a result, so a confirm issued after
        // showResult always finds them. A failed load shows an error and leaves any earlier
        // details in place.
        lifecycle.subscribe(paymentUseCase.loadTransaction(payment.transactionId)
                .doOnSuccess(this::setPendingPayment)
                .map(paymentErrorMapper::map)
                .map(this::resultDeliveryFor)
                .onErrorReturn(this::errorDeliveryFor)
                .subscribeOn(subscribeScheduler),
            this::ignoreConfirmError);
    }

    private void readPaymentId() {
        paymentId = sessionProvider.getLastNotificationId();
    }

    /**
     * Both outcomes become a consumer of the view for lifecycle.subscribe to run: a success runs
     * showResult with the mapped result.
     */
    private Consumer<ConfirmPaymentContract.View2> resultDeliveryFor(DetailsResult result) {
        return view -> deliverResult(result, view);
    }

    /**
     * The error value is dropped; the view only learns that something failed.
     */
    private Consumer<ConfirmPaymentContract.View2> errorDeliveryFor(Throwable error) {
        return ConfirmPaymentContract.View2::showError;
    }

    private static void deliverResult(DetailsResult result, ConfirmPaymentContract.View2 view) {
        view.showResult(result);
    }

    private void setPendingPayment(TransactionData payment) {
        pendingPayment = Optional.of(payment);
    }

    /**
     * Load errors raised before onErrorReturn never reach here, because that step already turns
     * them into showError.
     */
    private void ignoreConfirmError(Throwable error) {
        // ignored
    }

    @Override
    public void confirmPayment() {
        // The cancel runs on its own subscription: its completion and errors are both dropped, and
        // the next line does not wait for it.
        fetchPaymentInfo();

        // runOnCondition in the base class chooses between the two; the fallback asks the view to
        // retry.
        runOnCondition(this::startPaymentConfirmation, this::onLoadError);
    }

    /**
     * Cancels with whatever paymentId holds now, working on subscribeScheduler and reporting on
     * observeScheduler.
     */
    private void fetchPaymentInfo() {
        addViewDisposable(loadPaymentUseCase.cancel(paymentId)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(this::onLoadComplete, this::ignoreAlternativeError));
    }

    private void onLoadComplete() {
    }

    private void ignoreAlternativeError(Throwable error) {
    }

    private void onLoadError() {
        withView(Retryable::onRetry);
    }

    /**
     * executeIfPresent runs the confirmation when loadPayment stored a transaction; otherwise the
     * empty-case callback does nothing.
     */
    private void startPaymentConfirmation() {
        pendingPayment.executeIfPresent(this::runConfirmation)
                .executeIfAbsent(this::onConfirmComplete);
    }

    private void onConfirmComplete() {
        // nothing to do
    }

    /**
     * Loading is shown before the request, and both outcomes hide it again. The request carries
     * the kept transactionId and macInputs.
     */
    private void runConfirmation(TransactionData payment) {
        withView(LifecycleListener::showLoading);

        addViewDisposable(confirmPaymentUseCase.confirm(new ConfirmPaymentUseCase.ConfirmPaymentUseCaseRequest(payment.transactionId, payment.macInputs))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(this::onConfirmSuccess, this::onConfirmError));
    }

    /**
     * hideLoading comes before the result screen on success and on failure, so no path leaves the
     * loading indicator shown.
     */
    private void onConfirmSuccess() {
        withView(LifecycleListener::hideLoading);

        withView(ConfirmPaymentContract.View2::showConfirmSuccess);
    }

    private void onConfirmError(Throwable error) {
        withView(LifecycleListener::hideLoading);

        withView(ConfirmPaymentContract.View2::showError);
    }

    /**
     * Same sequence as confirmPayment, but the kept transaction goes to RejectPaymentUseCase.
     */
    @Override
    public void onSuccessAcknowledged() {
        fetchPaymentInfo();

        runOnCondition(this::startAlternativeConfirmation, this::onLoadError);
    }

    private void startAlternativeConfirmation() {
        pendingPayment.executeIfPresent(this::runAlternativeConfirmation)
                .executeIfAbsent(this::onAlternativeComplete);
    }

    private void onAlternativeComplete() {
        // nothing to do
    }

    /**
     * Mirrors runConfirmation with the same two request fields, packed as a
     * RejectPaymentUseCaseRequest.
     */
    private void runAlternativeConfirmation(TransactionData payment) {
        withView(LifecycleListener::showLoading);

        addViewDisposable(alternativeConfirmUseCase.reject(new RejectPaymentUseCase.RejectPaymentUseCaseRequest(payment.transactionId, payment.macInputs))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(this::onAlternativeSuccess, this::onAlternativeError));
    }

    private void onAlternativeSuccess() {
        withView(LifecycleListener::hideLoading);

        withView(ConfirmPaymentContract.View2::showAlternativeSuccess);
    }

    /**
     * Shows the same showError as a failed confirm, so the view cannot tell which action failed.
     */
    private void onAlternativeError(Throwable error) {
        withView(LifecycleListener::hideLoading);

        withView(ConfirmPaymentContract.View2::showError);
    }

    /**
     * The menu button closes through the router, while onStart opens it.
     */
    @Override
    public void onMenuClicked() {
        router.close();
    }

    @Override
    public void onStart() {
        router.open();
    }
}
