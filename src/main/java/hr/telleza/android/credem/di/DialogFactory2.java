/*
 * Contract for building alert dialogs and the dialog click listeners that wrap a Runnable, plus a
 * shared listener that does nothing.
 */
package hr.telleza.android.credem.di;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public interface DialogFactory2 {

    DialogInterface.OnClickListener getNoOpClickListener();

    AlertDialog createPinMismatchDialog(final Runnable runnable);

    AlertDialog createMessageDialog(final int title, final int message, final Runnable runnable);

    AlertDialog createOfflineDialog(final Runnable runnable);

    DialogInterface.OnClickListener createClickListener(final Runnable runnable);

}
