/*
 * Binds LoginFragment's view fields to views found under the inflated root, reads the two PIN
 * length limits from integer resources, and clears the view fields again on unbind. Each lookup
 * uses findRequiredViewAsType, which throws if the id is absent or the view has the wrong type;
 * the quoted field name goes into that error. unbind can succeed only once per binding, and a
 * second call throws IllegalStateException.
 */
package hr.telleza.android.credem.ui.prelogin.login;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.BiometricsPopupView;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    public LoginFragment_ViewBinding(final LoginFragment target, final View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        target.securePinPlaceholderView =
                Utils.findRequiredViewAsType(source,
                        R.id.fragment_login_secure_pin_placeholder_view,
                        "field 'securePinPlaceholderView'", SecurePinPlaceholderView.class);

        target.fingerprintMessageTextView =
                Utils.findRequiredViewAsType(source,
                        R.id.fragment_login_fingerprint_message_text_view,
                        "field 'fingerprintMessageTextView'", TextView.class);

        target.fingerprintIconImageView =
                Utils.findRequiredViewAsType(source,
                        R.id.fragment_login_fingerprint_icon_image_view,
                        "field 'fingerprintIconImageView'", ImageView.class);

        target.virtualKeypad = Utils.findRequiredViewAsType(source,
                R.id.fragment_login_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);

        target.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_login_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);
        target.biometricsPopupView = Utils.findRequiredViewAsType(source, R.id.fragment_login_biometrics_popup_view, "field 'biometricsPopupView'", BiometricsPopupView.class);

        // Resources come from the root view's context. minPinLength and maxPinLength keep their
        // values after unbind, because unbind nulls only the view references.
        final Resources resources = source.getContext().getResources();

        target.minPinLength = resources.getInteger(R.integer.min_pin_length);
        target.maxPinLength = resources.getInteger(R.integer.max_pin_length);
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the field is nulled before the views are cleared.
        // A second unbind then finds null and throws instead of clearing twice.
        final LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.securePinPlaceholderView = null;
        target.fingerprintMessageTextView = null;
        target.fingerprintIconImageView = null;
        target.virtualKeypad = null;
        target.fullScreenLoadingView = null;
        target.biometricsPopupView = null;
    }
}
