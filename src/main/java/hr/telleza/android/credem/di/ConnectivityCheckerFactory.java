/*
 * Supplies ConnectivityChecker objects through NetworkModule.provideConnectivityChecker, feeding
 * it a ConnectivityManager from an injected provider. get() forwards to the static
 * provideInstance, which pulls the manager and passes it to proxyProvide. proxyProvide calls the
 * module and turns a null result into an exception. Nothing is cached, so every get() asks both
 * the provider and the module again.
 */
package hr.telleza.android.credem.di;

import android.net.ConnectivityManager;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectivityCheckerFactory implements Factory<ConnectivityChecker> {
  private final NetworkModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityCheckerFactory(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityChecker get() {
    return provideInstance(module, connectivityManagerProvider);
  }

  public static ConnectivityChecker provideInstance(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // The provider's get() runs before the module method, so a failure there surfaces before any
    // checker is built.
    return proxyProvide(module, connectivityManagerProvider.get());
  }

  public static ConnectivityCheckerFactory create(NetworkModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityCheckerFactory(module, connectivityManagerProvider);
  }

  public static ConnectivityChecker proxyProvide(NetworkModule instance,
      ConnectivityManager connectivityManager) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideConnectivityChecker(connectivityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
