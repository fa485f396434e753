/*
 * Binds the label and value text views and the action image button of the crypto value view, and
 * routes button clicks through a debouncing listener to onActionButtonClicked. That method passes
 * the currently displayed value to the listener set with setListener, or does nothing if none was
 * set.
 */
package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class CalculatedCryptoValueView_ViewBinding implements Unbinder {
  private CalculatedCryptoValueView target;

  private View actionButton;

  public CalculatedCryptoValueView_ViewBinding(final CalculatedCryptoValueView target, View source) {
    this.target = target;

    View view;
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.view_calculated_crypto_value_label_text_view, "field 'labelTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.view_calculated_crypto_value_value_text_view, "field 'valueTextView'", TextView.class);
    // The button is looked up once as a plain View, then castView checks that it is an
    // ImageButton; the same View is also kept in actionButton so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.view_calculated_crypto_value_action_image_button, "field 'actionImageButton' and method 'onActionButtonClicked'");
    target.actionImageButton = Utils.castView(view, R.id.view_calculated_crypto_value_action_image_button, "field 'actionImageButton'", ImageButton.class);
    actionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CalculatedCryptoValueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.valueTextView = null;
    target.actionImageButton = null;

    // Removing the listener stops later clicks from calling onActionButtonClicked on a view whose
    // text fields have just been nulled.
    actionButton.setOnClickListener(null);
    actionButton = null;
  }
}
