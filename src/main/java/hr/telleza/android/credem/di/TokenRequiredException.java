/*
 * Checked exception thrown when an operation needs a token that is absent.
 */
package hr.telleza.android.credem.di;

public class TokenRequiredException extends Exception {
}
