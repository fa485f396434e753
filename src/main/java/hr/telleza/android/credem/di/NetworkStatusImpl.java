/*
 * Reports internet access as true only when a network is connected and the configured host name
 * resolves through InetAddress.getByName. The check runs each time the returned Single is
 * subscribed, not when checkInternet is called.
 */
package hr.telleza.android.credem.di;

import java.net.InetAddress;
import java.net.UnknownHostException;

import io.reactivex.Single;

public final class NetworkStatusImpl implements NetworkStatus {

    private final ConnectivityChecker networkState;
    /**
     * The host whose name lookup stands for "the internet is reachable"; a setting.
     */
    private final String host;

    public NetworkStatusImpl(ConnectivityChecker networkState, String host) {
        this.networkState = networkState;
        this.host = host;
    }

    private Boolean checkNetwork() {
        // The && short-circuits, so no name lookup is attempted while there is no connected
        // network.
        return hasNetwork() && canResolve(host);
    }

    @Override
    public Single<Boolean> checkInternet() {
        return Single.fromCallable(this::checkNetwork);
    }

    private boolean canResolve(String dns) {
        boolean resolved = resolveHost(dns);
        return resolved;
    }

    private boolean hasNetwork() {
        return networkState.isConnected();
    }

    private boolean resolveHost(String dnsName) {
        try {
            // getByName can block on a network lookup, and it runs on whichever thread subscribes
            // to the Single. An unknown host counts as unreachable.
            InetAddress inetAddress = InetAddress.getByName(dnsName);
            return inetAddress != null && !"".equals(inetAddress.getHostAddress());
        } catch (UnknownHostException unknownHostException) {
            return false;
        }
    }

}
