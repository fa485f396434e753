/*
 * Assigns the PIN view's label, secure PIN text view and virtual keypad from the source view, each
 * one checked for presence and type at bind time.
 */
package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class EnterPinView_ViewBinding implements Unbinder {
  private EnterPinView target;

  public EnterPinView_ViewBinding(EnterPinView target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.enter_pin_view_label, "field 'label'", TextView.class);
    target.securePINTextView = Utils.findRequiredViewAsType(source, R.id.enter_pin_view_secure_pin_text_view, "field 'securePINTextView'", SecurePINTextView.class);
    target.virtualKeypad = Utils.findRequiredViewAsType(source, R.id.enter_pin_view_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);
  }

  @Override
  public void unbind() {
    EnterPinView target = this.target;
    // The null check makes unbind one-shot: the first call clears target, so a repeated call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.securePINTextView = null;
    target.virtualKeypad = null;
  }
}
