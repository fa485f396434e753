/*
 * Dialog click listener that runs the wrapped Runnable on every click, ignoring which dialog and
 * which button fired it.
 */
package hr.telleza.android.credem.di;

import android.content.DialogInterface;

public final class RunnableClickListener implements DialogInterface.OnClickListener {

    private final Runnable runnable;

    public RunnableClickListener(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog_, int which_) {
        runnable.run();
    }

}
