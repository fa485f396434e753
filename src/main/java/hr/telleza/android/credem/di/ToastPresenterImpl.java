/*
 * Shows a short Toast for a string resource id using the stored Context, creating a new Toast on
 * each call.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.widget.Toast;

/**
 * Android-based implementation of {@link ToastPresenter}.
 */
public final class ToastPresenterImpl implements ToastPresenter {

    private final Context context;

    public ToastPresenterImpl(final Context context) {
        this.context = context;
    }

    @Override
    public void showMessage(final int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

}
