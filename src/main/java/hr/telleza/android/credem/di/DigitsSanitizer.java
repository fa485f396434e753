/*
 * Declares a text cleanup that keeps only the digits of a string.
 */
package hr.telleza.android.credem.di;

public interface DigitsSanitizer {

    String sanitize(String text);

}
