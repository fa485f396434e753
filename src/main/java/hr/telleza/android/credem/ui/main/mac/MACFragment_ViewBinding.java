/*
 * Binds MACFragment's toolbar, input field, value view, keypad and reset button from its layout.
 * It wires the reset click and reads the two length limits from resources. unbind clears the view
 * fields and the click listener.
 */
package hr.telleza.android.credem.ui.main.mac;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class MACFragment_ViewBinding implements Unbinder {

    private MACFragment target;

    private View resetButtonView;
    public MACFragment_ViewBinding(MACFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        target.macInputTextView = Utils.findRequiredViewAsType(source, R.id.fragment_mac_input_mac_text_view, "field 'macInputTextView'", EditText.class);
        target.calculatedMacCryptoValueView = Utils.findRequiredViewAsType(source, R.id.fragment_mac_calculated_crypto_value_view, "field 'calculatedMacCryptoValueView'", CalculatedCryptoValueView.class);
        target.virtualKeypad = Utils.findRequiredViewAsType(source, R.id.fragment_mac_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);
        View view;
        // The reset button is looked up once and serves both as the resetButton field and as the
        // click source for onResetButtonClicked.
        view = Utils.findRequiredView(source, R.id.fragment_mac_reset_button, "field 'resetButton' and method 'onResetButtonClicked'");
        target.resetButton = Utils.castView(view, R.id.fragment_mac_reset_button, "field 'resetButton'", Button.class);
        // Kept so unbind can remove the click listener after the fragment's view fields are
        // cleared.
        resetButtonView = view;
        // DebouncingOnClickListener drops clicks that follow another click too closely, so a
        // double tap reaches onResetButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetButtonClicked();
            }
        });

        // The limits come from the source view's context resources, so they follow that context's
        // configuration.
        Resources res = source.getContext().getResources();
        target.macMinInputLength = res.getInteger(R.integer.mac_min_input_length);
        target.macMaxInputLength = res.getInteger(R.integer.mac_max_input_length);
}

    @Override
    public void unbind() {
        MACFragment target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.macInputTextView = null;
        target.calculatedMacCryptoValueView = null;
        target.virtualKeypad = null;
        target.resetButton = null;

        // Removing the listener stops the button from calling into a fragment whose bindings are
        // gone.
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        }
    }
