/*
 * Declares a TokenObserver with no members of its own.
 */
package hr.telleza.android.credem.di;

public final class DefaultComponent implements TokenObserver {
}
