package hr.telleza.android.credem.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;

/**
 * Network bindings. NetworkStatus depends on ConnectivityChecker, and NetworkClient depends on
 * NetworkStatus and Config.
 */
@Module
public final class NetworkModule {

    @Provides
    ConnectivityChecker provideConnectivityChecker(ConnectivityManager connectivityManager) {
        return new ConnectivityCheckerImpl(connectivityManager);
    }

    @Provides
    NetworkClient provideNetworkClient(Context context, NetworkStatus networkStatus, Scheduler config) {
        return new NetworkClientImpl(context, networkStatus, config);
    }

    @Provides
    NetworkStatus provideNetworkStatus(ConnectivityChecker connectivityChecker) {
        return new NetworkStatusImpl(connectivityChecker);
    }

    /**
     * Plain interface that exposes only the NetworkClient.
     */
    public interface NetworkComponent {
        NetworkClient networkClient();
    }
}
