/*
 * Looks up the confirm-payment fragment's toolbar, layout, two text views and loading view, and
 * attaches debounced click listeners to the confirm and reject buttons that call the fragment's
 * handlers. The two button views are kept in fields so unbind can detach their listeners. unbind
 * clears every reference and may run only once per binding.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ConfirmPaymentFragment_ViewBinding implements Unbinder {

    private ConfirmPaymentFragment target;

    /**
     * Kept only so unbind can remove the listeners; the fragment has no fields for these buttons.
     */
    private View confirmButton;
    private View rejectButton;

    public ConfirmPaymentFragment_ViewBinding(final ConfirmPaymentFragment target, final View source) {
        this.target = target;

        // Each lookup fails at once, naming the quoted field, if the id is missing or the view is
        // of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_payment_linear_layout, "field 'linearLayout'", LinearLayout.class);
        target.confirmPaymentLabelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_payment_label_text_view, "field 'confirmPaymentLabelTextView'", TextView.class);
        target.confirmPaymentValueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_payment_value_text_view, "field 'confirmPaymentValueTextView'", TextView.class);
        target.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_payment_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);

        confirmButton = Utils.findRequiredView(source, R.id.fragment_confirm_payment_button_confirm, "method 'onConfirmButtonClicked'");
        // The listener ignores taps that arrive before it re-enables itself on the main thread, so
        // a fast double tap reaches onConfirmButtonClicked once. It captures the constructor's
        // target parameter, not the field, so it keeps calling the fragment until unbind detaches
        // it.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onConfirmButtonClicked();
            }
        });

        rejectButton = Utils.findRequiredView(source, R.id.fragment_confirm_payment_button_reject, "method 'onRejectButtonClicked'");
        rejectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.onRejectButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final ConfirmPaymentFragment target = this.target;
        // target works as the bound flag: null means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.linearLayout = null;
        target.confirmPaymentLabelTextView = null;
        target.confirmPaymentValueTextView = null;
        target.fullScreenLoadingView = null;

        // Detaching before dropping the reference stops a late click from reaching a fragment
        // whose view fields are now null.
        confirmButton.setOnClickListener(null);
        confirmButton = null;

        rejectButton.setOnClickListener(null);
        rejectButton = null;
    }

}
