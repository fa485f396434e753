/*
 * Connects ActivateFragment's fields to the views in its layout and to its integer resources, and
 * wires three click handlers to fragment methods. The constructor looks up each view by id and
 * casts it to the field's type; the quoted description names the field or method in the error
 * raised when a required view is missing. The three clicked views are kept here so unbind can
 * detach their listeners. unbind clears the fragment's view fields and this object's references,
 * and it may run only once per binding.
 */
package hr.telleza.android.credem.ui.prelogin.activate;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.credem.utils.view.SecurePinPlaceholderView;
import hr.telleza.android.credem.utils.view.VirtualKeypad;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ActivateFragment_ViewBinding implements Unbinder {
  private ActivateFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View howToGetCodesClickListenerView;
  private View whereToFindPinView;
  private View proceedButtonView;

  public ActivateFragment_ViewBinding(final ActivateFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
    target.welcomeScreenContainer = Utils.findRequiredViewAsType(source, R.id.fragment_activate_welcome_screen_container, "field 'welcomeScreenContainer'", FrameLayout.class);
    target.activationCodeFlowContainer = Utils.findRequiredViewAsType(source, R.id.fragment_activate_activation_code_flow_container, "field 'activationCodeFlowContainer'", ViewGroup.class);
    target.activationCodeEditText = Utils.findRequiredViewAsType(source, R.id.fragment_activate_activation_code_text_view, "field 'activationCodeEditText'", EditText.class);
    target.pinFlowContainer = Utils.findRequiredViewAsType(source, R.id.fragment_activate_enter_pin_flow_container, "field 'pinFlowContainer'", ViewGroup.class);
    target.pinLabel = Utils.findRequiredViewAsType(source, R.id.fragment_activate_secure_pin_label, "field 'pinLabel'", TextView.class);
    target.confirmPinLabel = Utils.findRequiredViewAsType(source, R.id.fragment_activate_secure_confirm_pin_label, "field 'confirmPinLabel'", TextView.class);
    target.securePinPlaceholderView = Utils.findRequiredViewAsType(source, R.id.fragment_activate_secure_pin_placeholder_view, "field 'securePinPlaceholderView'", SecurePinPlaceholderView.class);
    View view;
    // Found as a plain View first because it serves both the field and the click handler; it is
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.fragment_activate_how_to_get_codes_text_view, "field 'howToGetCodesTextView' and method 'onHowToGetCodesButtonClicked'");
    target.howToGetCodesTextView = Utils.castView(view, R.id.fragment_activate_how_to_get_codes_text_view, "field 'howToGetCodesTextView'", TextView.class);
    howToGetCodesClickListenerView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHowToGetCodesButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_activate_where_to_find_pin_text_view, "field 'whereToFindPinTextView' and method 'onWhereToFindPinButtonClicked'");
    target.whereToFindPinTextView = Utils.castView(view, R.id.fragment_activate_where_to_find_pin_text_view, "field 'whereToFindPinTextView'", TextView.class);
    whereToFindPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWhereToFindPinButtonClicked();
      }
    });
    target.virtualKeypad = Utils.findRequiredViewAsType(source, R.id.fragment_activate_virtual_keypad, "field 'virtualKeypad'", VirtualKeypad.class);
    target.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_activate_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);
    // The proceed button has no field on the fragment; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.fragment_welcome_proceed_button, "method 'onProceedButtonClicked'");
    proceedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProceedButtonClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resource values are read once here, so these lengths stay the same for the life of the
    // binding.
    target.activationCodeLength = res.getInteger(R.integer.full_activation_code_length);
    target.minPinLength = res.getInteger(R.integer.min_pin_length);
    target.maxPinLength = res.getInteger(R.integer.max_pin_length);
  }

  @Override
  public void unbind() {
    ActivateFragment target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.welcomeScreenContainer = null;
    target.activationCodeFlowContainer = null;
    target.activationCodeEditText = null;
    target.pinFlowContainer = null;
    target.pinLabel = null;
    target.confirmPinLabel = null;
    target.securePinPlaceholderView = null;
    target.howToGetCodesTextView = null;
    target.whereToFindPinTextView = null;
    target.virtualKeypad = null;
    target.fullScreenLoadingView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    howToGetCodesClickListenerView.setOnClickListener(null);
    howToGetCodesClickListenerView = null;
    whereToFindPinView.setOnClickListener(null);
    whereToFindPinView = null;
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
  }
}
