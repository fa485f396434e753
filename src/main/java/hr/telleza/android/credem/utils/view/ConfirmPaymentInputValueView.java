/*
 * Holds a label text view and a value text view, both assigned by
 * ConfirmPaymentInputValueView_ViewBinding; the class adds no behaviour of its own.
 */
package hr.telleza.android.credem.utils.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ConfirmPaymentInputValueView extends LinearLayout {

    @BindView(R.id.view_confirm_payment_input_value_label) TextView labelTextView;
    @BindView(R.id.view_confirm_payment_input_value_value) TextView valueTextView;

    protected ConfirmPaymentInputValueView() {
        super(null);
    }
}
