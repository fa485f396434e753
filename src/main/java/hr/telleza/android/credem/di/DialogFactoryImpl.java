/*
 * Builds non-cancelable AlertDialogs from string resources, wiring each positive button to a
 * RunnableClickListener so that the caller's Runnable runs on tap. The pin-mismatch and offline
 * dialogs use fixed titles and messages. The message dialog takes title and message resource ids
 * and renders the message as HTML. A single static no-op listener is shared by every instance.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class DialogFactoryImpl implements DialogFactory2 {

    /**
     * Holds no state, so one static instance serves every caller of getNoOpClickListener.
     */
    private static final DialogInterface.OnClickListener noOpListener = new NoOpClickListener();

    private final Context context;
    private final Resources resources;
    /**
     * Consulted only to choose which Html.fromHtml overload renders the message.
     */
    private final TelephonyHelper deviceCapabilities;

    public DialogFactoryImpl(final Context context, final Resources resources, final TelephonyHelper deviceCapabilities) {
        this.context = context;
        this.resources = resources;
        this.deviceCapabilities = deviceCapabilities;
    }

    ////////////////////////////////////////////// Public interface //////////////////////////////////////////////

    @Override
    public AlertDialog createPinMismatchDialog(final Runnable runnable) {
        // The message is plain text here, and the title and button text come from fixed resources.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.pins_must_be_equal)
                .setPositiveButton(R.string.try_again, createClickListener(runnable))
                .setCancelable(false)
                .create();
    }

    @Override
    public AlertDialog createOfflineDialog(final Runnable runnable) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.you_are_offline)
                .setMessage(R.string.please_check_your_internet_connection)
                .setPositiveButton(R.string.ok, createClickListener(runnable))
                .setCancelable(false)
                .create();
    }

    @Override
    public DialogInterface.OnClickListener createClickListener(Runnable runnable) {
        return new RunnableClickListener(runnable);
    }

    @Override
    public DialogInterface.OnClickListener getNoOpClickListener() {
        return noOpListener;
    }

    @Override
    public AlertDialog createMessageDialog(int title, int message, Runnable runnable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // When supportsHtmlFlags is true, the two-argument Html.fromHtml is used, which the
        // platform added at API 24; otherwise the deprecated one-argument form is called.
        if (deviceCapabilities.supportsHtmlFlags()) {
            builder.setMessage(Html.fromHtml(resources.getString(message), Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            builder.setMessage(Html.fromHtml(resources.getString(message)));
        }

        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the user leaves through the positive button and its Runnable runs.
        return builder.setTitle(resources.getString(title))
                .setPositiveButton(R.string.ok, createClickListener(runnable))
                .setCancelable(false)
                .create();
    }

    ////////////////////////////////////////////// Helper classes //////////////////////////////////////////////

    private static final class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog_, final int which_) {
            // no-op
        }
    }

}
