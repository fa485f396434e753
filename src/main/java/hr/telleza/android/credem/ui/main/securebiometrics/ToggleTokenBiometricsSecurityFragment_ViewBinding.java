/*
 * Fills the fragment's five view fields from the inflated root by id, and fails at once if a view
 * is missing or has the wrong type. It also reads both PIN length bounds from integer resources.
 * unbind clears the view references and the stored target, so a second call throws.
 */
package hr.telleza.android.credem.ui.main.securebiometrics;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ToggleTokenBiometricsSecurityFragment_ViewBinding implements Unbinder {

    private ToggleTokenBiometricsSecurityFragment target;

    public ToggleTokenBiometricsSecurityFragment_ViewBinding(ToggleTokenBiometricsSecurityFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        target.changePinLabelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_toggle_token_biometrics_pin_label, "field 'changePinLabelTextView'", TextView.class);
        target.securePinPlaceholderView = Utils.findRequiredViewAsType(source, R.id.fragment_toggle_token_biometrics_secure_pin_placeholder_view, "field 'securePinPlaceholderView'", SecurePinPlaceholderView.class);
        target.virtualKeypad = Utils.findRequiredViewAsType(source, R.id.fragment_toggle_token_biometrics_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);
        target.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_toggle_token_biometrics_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);

        // Reads the bounds from the resources of the root view's context, so they are set before
        // the fragment's onViewCreated uses them in setupKeypad.
        final Resources res = source.getContext().getResources();
        target.minPinLength = res.getInteger(R.integer.min_pin_length);
        target.maxPinLength = res.getInteger(R.integer.max_pin_length);
    }

    @Override
    public void unbind() {
        final ToggleTokenBiometricsSecurityFragment target = this.target;
        // A null target means unbind has already run. Throwing here makes a double unbind fail
        // loudly instead of passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the view fields are cleared. The two length ints and the injected fields keep their
        // values.
        target.toolbar = null;
        target.changePinLabelTextView = null;
        target.securePinPlaceholderView = null;
        target.virtualKeypad = null;
        target.fullScreenLoadingView = null;
    }
}
