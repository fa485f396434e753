/*
 * Checked exception TokenClient throws when no fixed token is present.
 */
package hr.telleza.android.credem.di;

public class NoFixedTokenException extends Exception {
}
