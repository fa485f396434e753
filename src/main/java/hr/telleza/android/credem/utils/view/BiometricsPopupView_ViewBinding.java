/*
 * Binds the popup's fingerprint image and wires its cancel button to onCancelButtonClicked through
 * a debouncing click listener. The button is kept in a field of this binding, since the target has
 * no field for it, so that unbind can detach the listener after nulling the image field.
 */
package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class BiometricsPopupView_ViewBinding implements Unbinder {
  private BiometricsPopupView target;

  private View cancelButton;

  public BiometricsPopupView_ViewBinding(final BiometricsPopupView target, View source) {
    this.target = target;

    View view;
    target.fingerprintImageView = Utils.findRequiredViewAsType(source, R.id.biometrics_popup_fingerprint_image, "field 'fingerprintImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.biometrics_popup_cancel_button, "method 'onCancelButtonClicked'");
    cancelButton = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
    // onCancelButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BiometricsPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fingerprintImageView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
