/*
 * Declares a single onRetry callback that takes no arguments and returns nothing.
 */
package hr.telleza.android.credem.di;

public interface Retryable {

    void onRetry();
}
