/*
 * Supplies the TelephonyManager that AppComponent's TelephonyHelper receives alongside the
 * Context. Each get() resolves the Context, asks SystemServiceModule for the phone service and
 * rejects a null result. The DoubleCheck wrapper in AppComponent keeps the first successful
 * result.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.telephony.TelephonyManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TelephonyManagerProvider implements Factory<TelephonyManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager();
  }

  public TelephonyManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public TelephonyManager provideTelephonyManager() {
    return provideTelephonyManager(module, contextProvider);
  }

  public static TelephonyManager provideTelephonyManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return provideTelephonyManager(module, contextProvider.get());
  }

  public static TelephonyManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new TelephonyManagerProvider(module, contextProvider);
  }

  public static TelephonyManager provideTelephonyManager(SystemServiceModule module,
      Context context) {
    // If getSystemService returns null for the phone service, Class.cast keeps it, and this call
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideTelephonyManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
