/*
 * Reports whether the device currently has a connected network.
 */
package hr.telleza.android.credem.di;

public interface ConnectivityChecker {

    boolean isConnected();

}
