/*
 * Looks up the change-PIN fragment's five views in the inflated layout and reads its two
 * PIN-length integers from resources, all in the constructor, and drops the view references again
 * in unbind. A binding can be unbound only once.
 */
package hr.telleza.android.credem.ui.main.changepin;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ChangePINFragment_ViewBinding implements Unbinder {

    private ChangePINFragment target;

    public ChangePINFragment_ViewBinding(final ChangePINFragment target, final View source) {
        this.target = target;

        // Each lookup fails at once, naming the quoted field, if the id is missing from the layout
        // or the view is of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        target.changePinLabelTextView = Utils.findRequiredViewAsType(source, R.id.fragment_change_pin_label, "field 'changePinLabelTextView'", TextView.class);
        target.securePinPlaceholderView = Utils.findRequiredViewAsType(source, R.id.fragment_change_pin_secure_pin_placeholder_view, "field 'securePinPlaceholderView'", SecurePinPlaceholderView.class);
        target.virtualKeypad = Utils.findRequiredViewAsType(source, R.id.fragment_change_pin_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);
        target.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_change_pin_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);

        // The length limits come from the source view's context, so they are set at the same time
        // as the views.
        final Resources resources = source.getContext().getResources();
        target.minPinLength = resources.getInteger(R.integer.min_pin_length);
        target.maxPinLength = resources.getInteger(R.integer.max_pin_length);
    }

    @Override
    public void unbind() {
        final ChangePINFragment target = this.target;
        // target works as the bound flag: the first unbind sets it to null, so a second call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only view references are cleared; minPinLength and maxPinLength keep their values.
        target.toolbar = null;
        target.changePinLabelTextView = null;
        target.securePinPlaceholderView = null;
        target.virtualKeypad = null;
        target.fullScreenLoadingView = null;
    }

}
