/*
 * Horizontal, centered row of inflated dot views used as PIN placeholders. setDotCount grows or
 * shrinks the row to the requested number of dots, and clearDots empties it.
 */
package hr.telleza.android.credem.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class SecurePinPlaceholderView extends LinearLayout {

    /**
     * Created in init from the constructor's context and reused for every dot.
     */
    private LayoutInflater inflater;

    public SecurePinPlaceholderView(final Context context) {
        super(context);
        init(context);
    }

    public SecurePinPlaceholderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecurePinPlaceholderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SecurePinPlaceholderView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                    final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void clearDots() {
        removeAllViews();
    }

    public void setDotCount(final int count) {
        // Equal counts return early; otherwise dots are removed from the end or appended. For
        // example, setDotCount(3) on a row of 5 dots removes the child at index 4 and then the one
        // at index 3.
        if (getChildCount() == count) return;
        if (getChildCount() > count) removeDots(count);
        else if (getChildCount() < count) addDots(count);
    }

    private void removeDots(final int count) {
        while (getChildCount() > count) removeViewAt(getLastChildIndex());
    }

    private int getLastChildIndex() {
        return getChildCount() - 1;
    }

    private void addDots(final int count) {
        while (getChildCount() < count) addDot();
    }

    private void addDot() {
        // Inflated without attaching so that the row generates its layout params, then added once
        // at the end of the row.
        final View dot = inflater.inflate(R.layout.view_secure_pin_placeholder_child, this, false);
        dot.setBackgroundResource(R.drawable.secure_pin_placeholder_view_child_background);
        addView(dot);
    }

}
