/*
 * EditText for PIN entry that keeps the real text in a SecureCharHolder and displays only as many
 * asterisks. Every text change passes through the overridden setText, which wipes and replaces the
 * previous holder; setPassword and focus gain both feed back into it. Touch handling, text
 * selection and the cursor are disabled, and several key callbacks are routed to onKeyDown.
 */
package hr.telleza.android.credem.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import hr.telleza.android.credem.di.SecureCharHolder;

import java.util.Arrays;

public final class SecurePINTextView extends AppCompatEditText {

    /**
     * Holds the real input and is null after an empty setText, so readers should go through
     * getPassword.
     */
    private SecureCharHolder password = SecureCharHolder.of("");

    public SecurePINTextView(final Context context) {
        super(context);
        initView();
    }

    public SecurePINTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecurePINTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setCursorVisible(false);
    }

    public void setMaxInputLength(final int max) {
        // Appends a LengthFilter to the existing filters rather than replacing them. Calling this
        // with 6 and then 4 leaves both filters in place, and the tighter limit of 4 applies.
        final InputFilter[] filters = getFilters();
        final InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.LengthFilter(max);
        setFilters(newFilters);
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Re-applies the stored value when focus is gained, which rebuilds the holder and
            // redraws the asterisks.
            setPassword(getPassword());
        }
    }

    public SecureCharHolder getPassword() {
        // Never returns null: a missing or empty holder yields a fresh empty one.
        return password == null || password.isEmpty() ? SecureCharHolder.of("") : password;
    }

    public void setPassword(final SecureCharHolder password) {
        setText(password != null ? password.toString() : "", BufferType.NORMAL);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // Only a non-empty String counts as input; an empty String or any other CharSequence type
        // falls to the clearing branch. For example, setText of 1234 stores 1234 and shows ****.
        if (isNonEmpty(text)) {
            // Keep the real input aside and display only masking characters
            final String newInput = text.toString();
            if (password == null || password.isEmpty()) {
                password = SecureCharHolder.of(newInput);
            } else {
                password.wipe();
                password = SecureCharHolder.of(newInput);
            }
            final char[] chars = new char[text.length()];
            Arrays.fill(chars, '*');
            super.setText(new String(chars), BufferType.NORMAL);
        } else {
            if (password != null) {
                password.wipe();
                password = null;
            }
            super.setText("", type);
        }
    }

    private boolean isNonEmpty(final CharSequence text) {
        return text instanceof String && !((String) String.class.cast(text)).isEmpty();
    }

    @Override
    public int length() {
        // Reports the stored password length, which equals the number of asterisks shown.
        return getPassword() == null ? 0 : getPassword().toString().length();
    }

    /**
     * The long-press, multiple, pre-IME and shortcut key callbacks below all delegate to onKeyDown
     * instead of their default handling.
     */
    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    @Override
    public boolean checkInputConnectionProxy(final View view) {
        return true;
    }

    @Override
    public boolean isTextSelectable() {
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returns false without calling super, so taps never reach EditText handling such as
        // cursor placement or text selection.
        return false;
    }

}
