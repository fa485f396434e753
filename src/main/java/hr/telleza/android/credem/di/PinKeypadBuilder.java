package hr.telleza.android.credem.di;

import android.view.KeyEvent;

import com.annimon.stream.function.Consumer;

import hr.telleza.android.credem.utils.view.VirtualKeypad;

import java.util.Arrays;

/**
 * Collects the digits pressed on a VirtualKeypad. Digits are appended up to the max length, delete
 * removes the last one and enter submits when the length is between min and max. Every change is
 * reported as a new SecureCharHolder, together with whether the current length is valid.
 */
public final class PinKeypadBuilder implements VirtualKeypad.KeyPressListener {

    private final int minLength;
    private final int maxLength;
    private final Consumer<SecureCharHolder> valueListener;
    private final Consumer<Boolean> validityListener;
    private final Runnable submitListener;

    /**
     * Sized once from maxLength. Slots at or past length hold '0', so removed digits do not stay
     * behind.
     */
    private final char[] digits;
    private int length;

    private PinKeypadBuilder(final Builder builder) {
        this.minLength = builder.minLength;
        this.maxLength = builder.maxLength;
        this.valueListener = builder.valueListener;
        this.validityListener = builder.validityListener;
        this.submitListener = builder.submitListener;
        this.digits = new char[builder.maxLength];
    }

    @Override
    public void onKeyPressed(final int keyCode) {
        // Relies on KEYCODE_0 to KEYCODE_9 being consecutive; other keys are ignored.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (length < maxLength) {
                // Example: KEYCODE_7 minus KEYCODE_0 is 7, so '7' is stored. Presses past
                // maxLength are dropped without a report.
                digits[length++] = (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
                notifyChanged();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (length > 0) {
                // The removed digit is overwritten, not just left past the end.
                digits[--length] = '0';
                notifyChanged();
            }
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter with an invalid length is ignored, and nothing is reported.
            if (isValid()) {
                submitListener.run();
            }
        }
    }

    /**
     * Empties the input and reports the empty value.
     */
    public void reset() {
        Arrays.fill(digits, '0');
        length = 0;
        notifyChanged();
    }

    public void clear() {
        reset();
    }

    /**
     * Replaces the input with the given text, cut to the max length. Nothing is reported when the
     * text equals the current input, so a text field that calls this back from its own watcher
     * does not loop.
     */
    public void setInput(final String input) {
        // A null input throws here. Characters are not checked to be digits.
        final int newLength = Math.min(input.length(), maxLength);
        // Compares with the cut text, so a longer text whose first maxLength characters match
        // changes nothing.
        if (isSameInput(input, newLength)) {
            return;
        }
        // Wipes first, so a shorter input leaves no old digits after its end.
        Arrays.fill(digits, '0');
        input.getChars(0, newLength, digits, 0);
        length = newLength;
        notifyChanged();
    }

    public void setValue(final String value) {
        setInput(value);
    }

    private boolean isSameInput(final String input, final int newLength) {
        if (newLength != length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (digits[i] != input.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private boolean isValid() {
        return length >= minLength && length <= maxLength;
    }

    private void notifyChanged() {
        // Each report gets its own copy of only the entered digits. The value listener is told
        // before the validity one.
        valueListener.accept(SecureCharHolder.of(SecureChars.fromChars(Arrays.copyOf(digits, length))));
        // Validity is sent on every change, even when it did not flip.
        validityListener.accept(isValid());
    }

    public static final class Builder {

        /**
         * Both default to 0. Without maxLength no digit is accepted, and with minLength 0 an empty
         * input can be submitted.
         */
        private int minLength;
        private int maxLength;
        /**
         * No-op defaults let build() work with any listener left unset.
         */
        private Consumer<SecureCharHolder> valueListener = value -> { };
        private Consumer<Boolean> validityListener = valid -> { };
        private Runnable submitListener = () -> { };

        public static Builder create() {
            return new Builder();
        }

        public Builder minLength(final int minLength) {
            this.minLength = minLength;
            return this;
        }

        /**
         * These aliases set the same field, so the last call wins.
         */
        public Builder setMinLength(final int minLength) {
            return minLength(minLength);
        }

        public Builder minPinLength(final int minLength) {
            return minLength(minLength);
        }

        public Builder maxLength(final int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setMaxLength(final int maxLength) {
            return maxLength(maxLength);
        }

        public Builder maxPinLength(final int maxLength) {
            return maxLength(maxLength);
        }

        public Builder onValueChanged(final Consumer<SecureCharHolder> listener) {
            this.valueListener = listener;
            return this;
        }

        public Builder pinListener(final Consumer<SecureCharHolder> listener) {
            return onValueChanged(listener);
        }

        public Builder onPinChanged(final Consumer<SecureCharHolder> listener) {
            return onValueChanged(listener);
        }

        public Builder onValidityChanged(final Consumer<Boolean> listener) {
            this.validityListener = listener;
            return this;
        }

        public Builder rightKeyListener(final Consumer<Boolean> listener) {
            return onValidityChanged(listener);
        }

        public Builder setRightKeyListener(final Consumer<Boolean> listener) {
            return onValidityChanged(listener);
        }

        public Builder onRightKeyStateChanged(final Consumer<Boolean> listener) {
            return onValidityChanged(listener);
        }

        public Builder onRightKeyEnabledChanged(final Consumer<Boolean> listener) {
            return onValidityChanged(listener);
        }

        public Builder onSubmit(final Runnable listener) {
            this.submitListener = listener;
            return this;
        }

        public Builder onPinSubmitted(final Runnable listener) {
            return onSubmit(listener);
        }

        public Builder onPinEntered(final Runnable listener) {
            return onSubmit(listener);
        }

        public PinKeypadBuilder build() {
            return new PinKeypadBuilder(this);
        }
    }
}
