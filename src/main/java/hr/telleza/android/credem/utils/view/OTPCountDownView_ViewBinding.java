/*
 * Binds the countdown view's progress bar and text view and copies three integer resources into
 * it: the interval and the minimum and maximum progress. unbind clears only the two views, so the
 * integers keep their values.
 */
package hr.telleza.android.credem.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class OTPCountDownView_ViewBinding implements Unbinder {
  private OTPCountDownView target;

  public OTPCountDownView_ViewBinding(OTPCountDownView target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_otp_count_down_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.view_otp_count_down_text_view, "field 'countdownTextView'", TextView.class);
    // These assignments run inside OTPCountDownView.init's bindViews step, so the maximum is
    // already set when computeWarningThreshold reads it.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.otpTimeInterval = res.getInteger(R.integer.otp_time_interval);
    target.otpCountDownViewMinProgress = res.getInteger(R.integer.otp_count_down_view_min_progress);
    target.otpCountDownViewMaxProgress = res.getInteger(R.integer.otp_count_down_view_max_progress);
  }

  @Override
  public void unbind() {
    OTPCountDownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.countdownTextView = null;
  }
}
