/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns the fragment's bound fields and attaches debounced click listeners that call the
 * fragment's handlers. It keeps its own references to the four clickable views, so unbind can
 * detach their listeners after the fragment's fields are nulled. Each binding is single-use:
 * unbind clears target, and a second unbind fails.
 */
package hr.telleza.android.credem.ui.main.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null state doubles as the already-unbound flag.
     */
    private SettingsFragment target;

    /**
     * This field and the three below are held only so unbind can remove the click listeners.
     */
    private View biometricsContainerView;

    private View biometricsSwitchView;

    private View changePinView;

    private View privacyPolicyView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // The quoted descriptions name the fields and methods that each id serves. They appear in
        // the error Butterknife raises when a required view is missing or of the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        // The container view is fetched once and serves both as the biometricsContainer field,
        // cast to ViewGroup, and as the click target.
        view = Utils.findRequiredView(source, R.id.fragment_settings_biometrics_container, "field 'biometricsContainer' and method 'onBiometricsContainerClicked'");
        target.biometricsContainer = Utils.castView(view, R.id.fragment_settings_biometrics_container, "field 'biometricsContainer'", ViewGroup.class);
        biometricsContainerView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap leads to a
        // single presenter call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBiometricsContainerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_settings_biometrics_switch, "field 'biometricsSwitch' and method 'onBiometricsSwitchClicked'");
        target.biometricsSwitch = Utils.castView(view, R.id.fragment_settings_biometrics_switch, "field 'biometricsSwitch'", Switch.class);
        biometricsSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBiometricsSwitchClicked();
            }
        });
        target.tokenSerialNumberTextView = Utils.findRequiredViewAsType(source, R.id.fragment_settings_token_serial_number_text_view, "field 'tokenSerialNumberTextView'", TextView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_settings_version_text_view, "field 'versionTextView'", TextView.class);
        target.versionDateTextView = Utils.findRequiredViewAsType(source, R.id.fragment_settings_version_date_text_view, "field 'versionDateTextView'", TextView.class);
        target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_settings_device_text_view, "field 'deviceTextView'", TextView.class);
        // The PIN change and privacy policy containers have no fragment field, so only this
        // binding's local reference keeps them for unbind.
        view = Utils.findRequiredView(source, R.id.fragment_settings_change_pin_section_container, "method 'onChangePINClicked'");
        changePinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangePINClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_settings_privacy_policy_container, "method 'onPrivacyPolicyClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrivacyPolicyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of clearing the
        // same fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.biometricsContainer = null;
        target.biometricsSwitch = null;
        target.tokenSerialNumberTextView = null;
        target.versionTextView = null;
        target.versionDateTextView = null;
        target.deviceTextView = null;

        // Removing the listeners drops the anonymous classes, which capture the fragment, from the
        // layout's views.
        biometricsContainerView.setOnClickListener(null);
        biometricsContainerView = null;
        biometricsSwitchView.setOnClickListener(null);
        biometricsSwitchView = null;
        changePinView.setOnClickListener(null);
        changePinView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
