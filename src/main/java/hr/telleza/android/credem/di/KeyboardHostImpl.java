/*
 * Implements the empty KeyboardHost interface and stores the InputMethodManager passed to its
 * constructor.
 */
package hr.telleza.android.credem.di;

import android.view.inputmethod.InputMethodManager;

public final class KeyboardHostImpl implements KeyboardHost {

    private final InputMethodManager inputMethodManager;

    public KeyboardHostImpl(final InputMethodManager inputMethodManager) {
        this.inputMethodManager = inputMethodManager;
    }

}
