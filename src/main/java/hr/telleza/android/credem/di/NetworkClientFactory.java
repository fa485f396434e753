/*
 * Supplies NetworkClient objects by calling NetworkModule.provideNetworkClient with a Context, a
 * NetworkStatus and an RxJava Scheduler, each pulled from its own injected provider. get()
 * forwards to the static provideInstance, which resolves the three and hands them to proxyProvide.
 * proxyProvide calls the module and throws if it returns null. Which Scheduler the module receives
 * depends only on what configProvider yields.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkClientFactory implements Factory<NetworkClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  // Yields the Scheduler that the module receives as its config argument.
  private final Provider<Scheduler> configProvider;

  public NetworkClientFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<NetworkStatus> networkStatusProvider, Provider<Scheduler> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NetworkClient get() {
    return provideInstance(module, contextProvider, networkStatusProvider, configProvider);
  }

  public static NetworkClient provideInstance(NetworkModule module,
      Provider<Context> contextProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Scheduler> configProvider) {
    // Arguments resolve left to right: context, then network status, then scheduler. A failure in
    // any provider stops the call before the module runs.
    return proxyProvide(module, contextProvider.get(), networkStatusProvider.get(), configProvider.get());
  }

  public static NetworkClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<NetworkStatus> networkStatusProvider,
      Provider<Scheduler> configProvider) {
    return new NetworkClientFactory(module, contextProvider, networkStatusProvider, configProvider);
  }

  public static NetworkClient proxyProvide(NetworkModule instance, Context context,
      NetworkStatus networkStatus, Scheduler config) {
    // Throws NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(instance.provideNetworkClient(context, networkStatus, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
