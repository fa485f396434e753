/*
 * Looks up the row's label and value text views in the source view and assigns them to the target,
 * failing with the field name if either is missing or not a TextView. unbind nulls both fields and
 * throws if it is called a second time.
 */
package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ConfirmPaymentInputValueView_ViewBinding implements Unbinder {
  private ConfirmPaymentInputValueView target;

  public ConfirmPaymentInputValueView_ViewBinding(ConfirmPaymentInputValueView target, View source) {
    this.target = target;

    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.view_confirm_payment_input_value_label, "field 'labelTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.view_confirm_payment_input_value_value, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmPaymentInputValueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.valueTextView = null;
  }
}
