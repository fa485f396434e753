/*
 * Supplies the WifiManager through SystemServiceModule, whose method carries a lint suppression
 * for the wifi lookup. Each call resolves the Context, fetches the service and null-checks it.
 * AppComponent wraps this factory in DoubleCheck, so the lookup is kept once it first succeeds.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.net.wifi.WifiManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WifiManagerProvider implements Factory<WifiManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public WifiManager get() {
    return provideWifiManager();
  }

  public WifiManagerProvider(SystemServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public WifiManager provideWifiManager() {
    return provideWifiManager(module, contextProvider);
  }

  public static WifiManager provideWifiManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return provideWifiManager(module, contextProvider.get());
  }

  public static WifiManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new WifiManagerProvider(module, contextProvider);
  }

  public static WifiManager provideWifiManager(SystemServiceModule module, Context context) {
    // Turns a null service, which the module's Class.cast passes through, into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideWifiManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
