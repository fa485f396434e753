/*
 * Supplies NetworkStatus objects by calling NetworkModule.provideNetworkStatus with a
 * ConnectivityChecker and Android Resources drawn from injected providers. get() forwards to the
 * static provideInstance, which resolves both and calls proxyProvide, which calls the module and
 * rejects null. ConnectivityCheckerFactory produces the type this factory consumes, and
 * NetworkClientFactory consumes NetworkStatus, forming the chain ConnectivityManager, checker,
 * status, client.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkStatusFactory implements Factory<NetworkStatus> {
  private final NetworkModule module;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<Resources> resourcesProvider;

  public NetworkStatusFactory(NetworkModule module,
      Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NetworkStatus get() {
    return provideInstance(module, connectivityCheckerProvider, resourcesProvider);
  }

  public static NetworkStatus provideInstance(NetworkModule module,
      Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<Resources> resourcesProvider) {
    // The checker is fetched before the resources, and both providers are asked again on each
    // call.
    return proxyProvide(module, connectivityCheckerProvider.get(), resourcesProvider.get());
  }

  public static NetworkStatusFactory create(NetworkModule module,
      Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<Resources> resourcesProvider) {
    return new NetworkStatusFactory(module, connectivityCheckerProvider, resourcesProvider);
  }

  public static NetworkStatus proxyProvide(NetworkModule instance,
      ConnectivityChecker connectivityChecker, Resources resources) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNetworkStatus(connectivityChecker, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
