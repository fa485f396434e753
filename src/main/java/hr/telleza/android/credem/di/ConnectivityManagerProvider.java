/*
 * Supplies the ConnectivityManager at the bottom of the network-status chain: AppComponent's
 * ConnectivityChecker takes this provider, and NetworkStatus and NetworkClient are built above
 * that. Each call resolves the Context, looks the service up through SystemServiceModule and
 * null-checks the result; memoizing is done by AppComponent's DoubleCheck wrapper.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityManagerProvider implements Factory<ConnectivityManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return provideConnectivityManager();
  }

  public ConnectivityManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public ConnectivityManager provideConnectivityManager() {
    return provideConnectivityManager(module, contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return provideConnectivityManager(module, contextProvider.get());
  }

  public static ConnectivityManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityManagerProvider(module, contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(SystemServiceModule module,
      Context context) {
    // Throws NullPointerException with this message if getSystemService returned no connectivity
    // service, because the module's Class.cast keeps the null.
    return Preconditions.checkNotNull(module.provideConnectivityManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
