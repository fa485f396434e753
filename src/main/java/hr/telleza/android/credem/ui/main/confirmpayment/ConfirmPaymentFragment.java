/*
 * Shows a payment passed in through arguments for confirmation or rejection. newInstance wraps the
 * Record in a ConfirmPaymentState, and onCreate unwraps it once and hands it to the presenter's
 * loadPayment. showResult displays the first detail it is given and keeps it, so onResume can
 * restore the label. The confirm and reject buttons call the presenter, and every outcome dialog
 * is non-cancelable and leads back to onStart.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DetailItem;
import hr.telleza.android.credem.di.DetailsResult;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ConfirmPaymentFragment extends BaseFragment implements ConfirmPaymentContract.View2 {

    public static final String TAG = ConfirmPaymentFragment.class.getSimpleName();

    @BindView(R.id.includeable_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_confirm_payment_linear_layout) LinearLayout linearLayout;
    @BindView(R.id.fragment_confirm_payment_label_text_view) TextView confirmPaymentLabelTextView;
    @BindView(R.id.fragment_confirm_payment_value_text_view) TextView confirmPaymentValueTextView;
    @BindView(R.id.fragment_confirm_payment_full_screen_loading_view) FullScreenLoadingView fullScreenLoadingView;

    ConfirmPaymentContract.Presenter presenter;
    ViewVisibilityController loadingController;
    DialogFactory2 dialogs;

    /**
     * Stays empty until showResult finds at least one detail, so onResume changes nothing before
     * then.
     */
    private Optional<DetailItem> paymentDetails = Optional.empty();

    public static ConfirmPaymentFragment newInstance(final Record payment) {
        final Bundle args = new Bundle();
        // This key must match the one read in extractExtras. The payment travels inside a
        // Parcelable ConfirmPaymentState, so it is restored along with the fragment's arguments.
        args.putParcelable(
                "key_extras",
                new ConfirmPaymentState(payment)
        );

        final ConfirmPaymentFragment fragment = new ConfirmPaymentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(
            final Bundle savedState
    ) {
        super.onCreate(savedState);

        // Loading starts in onCreate rather than onViewCreated, so it runs once per fragment
        // instance and not each time the view is rebuilt. presenter must already be set at this
        // point.
        subscribeToPaymentDetails();
    }

    @Override
    protected void inject(ActivityComponent2 component) {
        component.inject(this);
    }

    private void subscribeToPaymentDetails() {
        // If there are no arguments, no key_extras entry or a null payment, the chain ends and
        // loadPayment is never called. A value under the key that isn't a ConfirmPaymentState
        // makes the cast throw ClassCastException.
        Optional.ofNullable(getArguments())
                .map(bundle -> extractExtras(bundle))
                .map(rawData -> ConfirmPaymentState.class.cast(rawData))
                .map(state -> getPaymentFromExtras(state))
                .ifPresent(presenter::loadPayment);
    }

    private static Object extractExtras(final Bundle bundle) {
        return bundle.getParcelable("key_extras");
    }

    private static Record getPaymentFromExtras(final ConfirmPaymentState state) {
        return state.payment;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_confirm_payment;
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(
            final View view,
            final Bundle savedState
    ) {
        super.onViewCreated(view, savedState);

        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Puts the stored label back, so it shows again if the view was rebuilt after showResult
        // set it.
        if (!paymentDetails.isEmpty()) {
            confirmPaymentLabelTextView.setText(paymentDetails.get().label);
        }
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.confirm_payment_screen_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.btn_menu);

        final ConfirmPaymentFragment fragment = ConfirmPaymentFragment.this;
        toolbar.setNavigationOnClickListener(view -> fragment.onMenuClicked(view));
    }

    private void onMenuClicked(final View view) {
        presenter.onMenuClicked();
    }

    @Override
    public void showResult(
            final DetailsResult result
    ) {
        final ConfirmPaymentFragment fragment = ConfirmPaymentFragment.this;
        // Only the first detail is used; an empty details list leaves both the label and
        // paymentDetails unchanged.
        Stream
                .of(result.details)
                .findFirst()
                .ifPresent(details -> fragment.showPaymentDetails(details));
    }

    private void showPaymentDetails(
            final DetailItem details
    ) {
        confirmPaymentLabelTextView.setText(details.label);
        paymentDetails = Optional.of(details);
    }

    @Override
    public void showConfirmSuccess() {
        // All three outcome dialogs can't be cancelled, and their only button calls
        // presenter.onStart.
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_payment_screen_payment_confirmed_alert_dialog_title)
                .setMessage(R.string.confirm_payment_screen_payment_confirmed_alert_dialog_message)
                .setPositiveButton(R.string.confirm_payment_screen_payment_confirmed_alert_dialog_button_text, dialogs.createClickListener(presenter::onStart))
                .setCancelable(false)
                .show();
    }

    @Override
    public void showAlternativeSuccess() {
        // The rejected title and button are paired with the rejected message resource.
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_payment_screen_payment_rejected_alert_dialog_title)
                .setMessage(R.string.confirm_payment_screen_payment_rejected_alert_dialog_message)
                .setPositiveButton(R.string.confirm_payment_screen_payment_rejected_alert_dialog_button_text, dialogs.createClickListener(presenter::onStart))
                .setCancelable(false)
                .show();
    }

    @Override
    public void showLoading() {
        loadingController.show(fullScreenLoadingView);
    }

    @Override
    public void hideLoading() {
        loadingController.hide(fullScreenLoadingView);
    }

    @Override
    public void onRetry() {
        // The offline dialog gets a no-op callback, so dismissing it changes nothing on this
        // screen.
        dialogs.createOfflineDialog(EmptyCallbacks.emptyRunnable()).show();
    }

    @Override
    public void showError() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_payment_screen_payment_failed_alert_dialog_title)
                .setMessage(R.string.confirm_payment_screen_payment_failed_alert_dialog_message)
                .setPositiveButton(R.string.confirm_payment_screen_payment_failed_alert_dialog_positive_button_text, dialogs.createClickListener(presenter::onStart))
                .setCancelable(false)
                .show();
    }

    /**
     * The generated view binding attaches this method to the confirm button's id.
     */
    @OnClick(R.id.fragment_confirm_payment_button_confirm)
    void onConfirmButtonClicked() {
        presenter.confirmPayment();
    }

    @OnClick(R.id.fragment_confirm_payment_button_reject)
    void onRejectButtonClicked() {
        presenter.onSuccessAcknowledged();
    }

}
