/*
 * Answers ConnectivityChecker by asking the platform ConnectivityManager for its active network.
 */
package hr.telleza.android.credem.di;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityCheckerImpl implements ConnectivityChecker {

    private final ConnectivityManager connectivityManager;

    public ConnectivityCheckerImpl(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public boolean isConnected() {
        NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();

        // No active network (null) counts as disconnected. A network that exists but is not yet
        // connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

}
