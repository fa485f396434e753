/*
 * Binds the presenter's full-screen loading view from a layout and clears it on unbind; one
 * instance serves one bind and one unbind.
 */
package hr.telleza.android.credem.ui.main.confirmpayment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.credem.utils.view.FullScreenLoadingView;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ConfirmPaymentPresenter_ViewBinding implements Unbinder {

    private ConfirmPaymentPresenter target;

    public ConfirmPaymentPresenter_ViewBinding(ConfirmPaymentPresenter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the layout has no view with this id or it is not a
        // FullScreenLoadingView.
        target.fullScreenLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_payment_full_screen_loading_view, "field 'fullScreenLoadingView'", FullScreenLoadingView.class);
    }

    @Override
    public void unbind() {
        ConfirmPaymentPresenter target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fullScreenLoadingView = null;
    }
}
