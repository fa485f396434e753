/*
 * Looks up OTPFragment's toolbar, crypto value view, countdown view and help text by id and stores
 * them in the fragment's fields. It also routes clicks on the help text to
 * onDoYouNeedHelpButtonClicked. unbind clears those fields and the listener, and it may be called
 * once per binding.
 */
package hr.telleza.android.credem.ui.main.otp;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;
import hr.telleza.android.credem.utils.view.OTPCountDownView;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class OTPFragment_ViewBinding implements Unbinder {
    private OTPFragment target;

    /**
     * Kept separately from the fragment field so that unbind can still detach the listener after
     * clearing that field.
     */
    private View doYouNeedHelpView;

    public OTPFragment_ViewBinding(final OTPFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.includeable_toolbar, "field 'toolbar'", Toolbar.class);
        target.calculatedCryptoValueView = Utils.findRequiredViewAsType(source, R.id.fragment_otp_calculated_crypto_value_view, "field 'calculatedCryptoValueView'", CalculatedCryptoValueView.class);
        target.otpCountDownView = Utils.findRequiredViewAsType(source, R.id.fragment_otp_otp_countdown_view, "field 'otpCountDownView'", OTPCountDownView.class);
        // The help view is looked up once and used twice: as the TextView field through castView
        // and as the click target. The description string names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.fragment_otp_do_you_need_help_text_view, "field 'doYouNeedHelpTextView' and method 'onDoYouNeedHelpButtonClicked'");
        target.doYouNeedHelpTextView = Utils.castView(view, R.id.fragment_otp_do_you_need_help_text_view, "field 'doYouNeedHelpTextView'", TextView.class);
        doYouNeedHelpView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // opens help only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoYouNeedHelpButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OTPFragment target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.calculatedCryptoValueView = null;
        target.otpCountDownView = null;
        target.doYouNeedHelpTextView = null;
        // The listener is removed because it holds a reference to the fragment through target.
        doYouNeedHelpView.setOnClickListener(null);
        doYouNeedHelpView = null;
    }
}
