package hr.telleza.android.credem.di;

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

  public NetworkStatusFactory(NetworkModule module,
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.module = module;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  @Override
  public NetworkStatus get() {
    // Each call yields a new NetworkStatusImpl.
    return provideInstance(module, connectivityCheckerProvider);
  }

  public static NetworkStatus provideInstance(NetworkModule module,
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    // The ConnectivityChecker is resolved per call, so the status objects do not share a checker
    // unless its provider caches.
    return proxyProvide(module, connectivityCheckerProvider.get());
  }

  public static NetworkStatusFactory create(NetworkModule module,
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    // The provider is stored, not resolved.
    return new NetworkStatusFactory(module, connectivityCheckerProvider);
  }

  public static NetworkStatus proxyProvide(NetworkModule instance,
      ConnectivityChecker connectivityChecker) {
    // A null from provideNetworkStatus fails here.
    return Preconditions.checkNotNull(instance.provideNetworkStatus(connectivityChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
