/*
 * Assigns the loading view's single progress bar from the source view, failing with the field name
 * if it is missing, and nulls it on unbind, which may run only once per binding.
 */
package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class FullScreenLoadingView_ViewBinding implements Unbinder {
  private FullScreenLoadingView target;

  public FullScreenLoadingView_ViewBinding(FullScreenLoadingView target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_full_screen_login_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FullScreenLoadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
