/*
 * Callback that reports that some work has finished.
 */
package hr.telleza.android.credem.di;

public interface Listener {
    void notifyDone();
}
