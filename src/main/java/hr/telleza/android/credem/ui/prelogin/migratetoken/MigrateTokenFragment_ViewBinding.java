/*
 * Connects the fragment's annotated fields to its inflated layout: the constructor looks up each
 * required view by id, casts it to the field's type, attaches the proceed click handler and reads
 * the PIN length limits from resources. unbind reverses this once, clearing the fields and the
 * click listener so the fragment stops holding the views.
 */
package hr.telleza.android.credem.ui.prelogin.migratetoken;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class MigrateTokenFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private MigrateTokenFragment fragment;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's
   * proceedButton field has been cleared.
   */
  private View proceedView;

  public MigrateTokenFragment_ViewBinding(final MigrateTokenFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup fails with an error naming the field when the view is missing or of another
    // type, so the layout and the fragment fields must stay in step.
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
    fragment.wheelImageView = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_wheel_image_view, "field 'wheelImageView'", ImageView.class);
    fragment.introductionTitle = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_introduction_title, "field 'introductionTitle'", TextView.class);
    fragment.introductionMessage = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_introduction_message, "field 'introductionMessage'", TextView.class);
    View view;
    // The proceed button is looked up as a plain View first because it serves both the field and
    // the click method, and is then cast for the field.
    view = Utils.findRequiredView(source, R.id.fragment_migrate_token_proceed_button, "field 'proceedButton' and method 'onProceedButtonClicked'");
    fragment.proceedButton = Utils.castView(view, R.id.fragment_migrate_token_proceed_button, "field 'proceedButton'", Button.class);
    proceedView = view;
    // The debouncing listener drops rapid repeat taps, so one press does not request onProceed
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onProceedButtonClicked();
      }
    });
    fragment.pinFlowContainer = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_enter_pin_flow_container, "field 'pinFlowContainer'", ViewGroup.class);
    fragment.pinLabel = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_pin_label, "field 'pinLabel'", TextView.class);
    fragment.securePinPlaceholderView = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_secure_pin_placeholder_view, "field 'securePinPlaceholderView'", SecurePinPlaceholderView.class);
    fragment.virtualKeypad = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_token_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);
    fragment.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_migrate_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);
    // Resources come from the source view's context and supply the values that the fragment's
    // BindInt annotations name.
    Resources res = source.getContext().getResources();
    fragment.minPinLength = res.getInteger(R.integer.min_pin_length);
    fragment.maxPinLength = res.getInteger(R.integer.max_pin_length);
  }

  @Override
  public void unbind() {
    MigrateTokenFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.toolbar = null;
    fragment.wheelImageView = null;
    fragment.introductionTitle = null;
    fragment.introductionMessage = null;
    fragment.proceedButton = null;
    fragment.pinFlowContainer = null;
    fragment.pinLabel = null;
    fragment.securePinPlaceholderView = null;
    fragment.virtualKeypad = null;
    fragment.fullScreenLoadingView = null;

    proceedView.setOnClickListener(null);
    proceedView = null;
  }
}
