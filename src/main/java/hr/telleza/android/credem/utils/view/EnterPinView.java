/*
 * Groups a label, a secure PIN text view and a virtual keypad, all three assigned by
 * EnterPinView_ViewBinding; the class declares nothing beyond its constructor.
 */
package hr.telleza.android.credem.utils.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class EnterPinView extends LinearLayout {

    @BindView(R.id.enter_pin_view_label)                 TextView          label;
    @BindView(R.id.enter_pin_view_secure_pin_text_view)  SecurePINTextView securePINTextView;
    @BindView(R.id.enter_pin_view_virtual_keypad)        VirtualKeypad     virtualKeypad;

    protected EnterPinView() {
        super(null);
    }
}
