/*
 * Binds the settings fragment's toolbar and four text views from the given root view, and clears
 * them again on unbind. Each lookup goes through ButterKnife's required-view helper with a field
 * description, so a missing or wrongly typed view fails at bind time and names the field.
 */
package hr.telleza.android.credem.ui.prelogin.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class PreloginSettingsFragment_ViewBinding implements Unbinder {
  private PreloginSettingsFragment target;

  public PreloginSettingsFragment_ViewBinding(PreloginSettingsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
    target.tokenSerialNumberTextView = Utils.findRequiredViewAsType(source, R.id.fragment_prelogin_settings_token_serial_number_text_view, "field 'tokenSerialNumberTextView'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_prelogin_settings_version_text_view, "field 'versionTextView'", TextView.class);
    target.versionDateTextView = Utils.findRequiredViewAsType(source, R.id.fragment_prelogin_settings_version_date_text_view, "field 'versionDateTextView'", TextView.class);
    target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_prelogin_settings_device_text_view, "field 'deviceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PreloginSettingsFragment target = this.target;
    // A second unbind throws, because the first call already cleared target; each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks the binding as used even if a later step
    // were to fail.
    this.target = null;

    target.toolbar = null;
    target.tokenSerialNumberTextView = null;
    target.versionTextView = null;
    target.versionDateTextView = null;
    target.deviceTextView = null;
  }
}
