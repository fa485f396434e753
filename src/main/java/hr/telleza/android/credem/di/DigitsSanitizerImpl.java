/*
 * Removes every non-digit character from the text with a regular expression; null text throws
 * NullPointerException.
 */
package hr.telleza.android.credem.di;

import java.util.Objects;

public final class DigitsSanitizerImpl implements DigitsSanitizer {

    private final StringHelper stringHelper;


    public DigitsSanitizerImpl(StringHelper stringHelper) {

        this.stringHelper = stringHelper;
    }


    @Override
    public String sanitize(String text) {

        Objects.requireNonNull(text, "Text must not be null!");

        if (stringHelper.isNullOrEmpty(text)) {

            return text;

        } else {

            // Example: "12-34 a5" becomes "12345"; text with no digits becomes an empty string.
            return text.replaceAll("\\D", "");
        }
    }

}
