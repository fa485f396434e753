/*
 * Numeric PIN keypad inflated from a layout with ten digit buttons, a delete key and an OK key.
 * Each key is tagged with its Android key code and uses this view as its click listener. A click
 * plays haptic feedback, flashes the background transition and passes the tag to the registered
 * KeyPressListener. Digits can appear in order or be shuffled with SecureRandom. XML attributes
 * set an optional height cap, enforced in onMeasure, along with the shuffle and the OK key's
 * visibility and enabled state.
 */
package hr.telleza.android.credem.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VirtualKeypad extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "VirtualKeypad";
    /**
     * The default listener ignores presses, so listener is never null and onClick needs no null
     * check.
     */
    private static final KeyPressListener DEFAULT_LISTENER = keyCode -> noOp(keyCode);

    private LinearLayout backgroundLayout;
    private ImageButton okButton;
    private KeyPressListener listener = DEFAULT_LISTENER;
    /**
     * Height cap in pixels. The value -1, which is also the fallback when the attribute is absent,
     * disables the cap.
     */
    private int keypadHeight = -1;

    public VirtualKeypad(final Context context) {
        super(context);
        init(context, null);
    }

    public VirtualKeypad(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VirtualKeypad(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        View keyboardView = null;
        int keyboardHeightMode = heightMode;
        int keyboardHeightSize = heightSize;

        // Cap the height at keypadHeight; with an exact spec the extra space goes into the top margin
        if (keypadHeight >= 0 && heightSize > keypadHeight) {
            // Example: with keypadHeight 600 and an exact spec of 800, 200 is added to topMargin,
            // the layout is measured at 800, and the first child is then re-measured at exactly
            // 600. With an AT_MOST spec of 800, the layout is instead measured at exactly 600.
            if (heightMode == MeasureSpec.EXACTLY) {
                MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                params.topMargin += heightSize - keypadHeight;
                keyboardView = getChildAt(0);
            } else {
                keyboardHeightMode = MeasureSpec.EXACTLY;
                keyboardHeightSize = keypadHeight;
            }
        }

        final int keyboardHeightSpec = MeasureSpec.makeMeasureSpec(keyboardHeightSize, keyboardHeightMode);
        super.onMeasure(widthMeasureSpec, keyboardHeightSpec);

        if (keyboardView != null) {
            measureChild(keyboardView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(keypadHeight, MeasureSpec.EXACTLY));
        }
    }

    private void init(final Context context, final AttributeSet attrs) {
        boolean digitsShuffled = false;
        boolean rightKeyVisible = true;
        boolean rightKeyEnabled = false;

        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.VirtualKeypad);
            // Attributes are read by raw index, so these positions must follow the order of the
            // VirtualKeypad styleable.
            keypadHeight = attributes.getDimensionPixelSize(3, -1);
            digitsShuffled = attributes.getBoolean(2, false);
            rightKeyVisible = attributes.getBoolean(1, true);
            rightKeyEnabled = attributes.getBoolean(0, false);
            attributes.recycle();
        }

        // Inflation must come before every findViewById below, including those in
        // setDigitsShuffled.
        LayoutInflater.from(context).inflate(R.layout.pin_keypad, this);

        backgroundLayout = (LinearLayout) findViewById(R.id.virtual_keypad_background);

        setDigitsShuffled(digitsShuffled);

        ImageButton deleteButton = (ImageButton) findViewById(R.id.PinDel);
        deleteButton.setTag(KeyEvent.KEYCODE_DEL);
        deleteButton.setPadding(0, 0, 0, 0);
        deleteButton.setOnClickListener(this);

        okButton = (ImageButton) findViewById(R.id.PinOk);
        okButton.setTag(KeyEvent.KEYCODE_ENTER);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setOnClickListener(this);
        okButton.setEnabled(rightKeyEnabled);
        // INVISIBLE rather than GONE keeps the OK key's slot, so the other keys do not shift.
        okButton.setVisibility(rightKeyVisible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(final View pressedKey) {
        pressedKey.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        // The cast requires the layout background to be a TransitionDrawable. Starting the
        // transition and reversing it at once over 100 ms produces a short flash.
        TransitionDrawable background = (TransitionDrawable) backgroundLayout.getBackground();
        background.startTransition(100);
        background.reverseTransition(100);

        // Every key wired to this listener must carry an Integer tag, set in init or
        // setDigitsShuffled, or this cast fails.
        final int keyCode = Integer.class.cast(pressedKey.getTag());
        listener.onKeyPressed(keyCode);
    }

    public void setOnVirtualKeypadListener(final KeyPressListener listener) {
        this.listener = listener == null ? DEFAULT_LISTENER : listener;
    }

    public void setRightKeyEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    public void setDigitsShuffled(final boolean shuffled) {
        // layout[i] is the digit shown on button Pin i. Unshuffled it is the identity, so Pin3
        // shows 3 and sends KEYCODE_3. Calling again reassigns the text and tags of all ten
        // buttons.
        final int[] layout = shuffledDigits(10, shuffled);
        final int[] ids = new int[]{
                R.id.Pin0, R.id.Pin1, R.id.Pin2, R.id.Pin3, R.id.Pin4, R.id.Pin5, R.id.Pin6, R.id.Pin7, R.id.Pin8, R.id.Pin9};
        for (int i = 0; i < 10; i++) {
            final Button digitKey = (Button) findViewById(ids[i]);
            final int digit = layout[i];
            digitKey.setText(String.valueOf(digit));
            digitKey.setTag(toKeyCode(digit));
            digitKey.setPadding(0, 0, 0, 0);
            digitKey.setOnClickListener(this);
        }
    }

    private int[] shuffledDigits(final int count, final boolean shuffled) {
        // Builds the values 0 to count-1 as a list so Collections.shuffle can permute them, then
        // copies them back into an int array.
        final List<Integer> digitList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) digitList.add(i);
        if (shuffled) Collections.shuffle(digitList, new SecureRandom());
        final int[] digits = new int[count];
        for (int i = 0; i < digits.length; i++) digits[i] = digitList.get(i);
        return digits;
    }

    private int toKeyCode(final int digit) {
        // Maps each digit to its KEYCODE_ constant. shuffledDigits yields only 0 to 9, so
        // setDigitsShuffled never reaches the default branch.
        switch (digit) {
            case 0:
                return KeyEvent.KEYCODE_0;
            case 1:
                return KeyEvent.KEYCODE_1;
            case 2:
                return KeyEvent.KEYCODE_2;
            case 3:
                return KeyEvent.KEYCODE_3;
            case 4:
                return KeyEvent.KEYCODE_4;
            case 5:
                return KeyEvent.KEYCODE_5;
            case 6:
                return KeyEvent.KEYCODE_6;
            case 7:
                return KeyEvent.KEYCODE_7;
            case 8:
                return KeyEvent.KEYCODE_8;
            case 9:
                return KeyEvent.KEYCODE_9;
            default:
                return 165;
        }
    }

    private static void noOp(final int keyChar) {
    }

    /**
     * Receives Android KeyEvent key codes: a digit code, KEYCODE_DEL or KEYCODE_ENTER.
     */
    public interface KeyPressListener {
        void onKeyPressed(int keyCode);
    }

}
