/*
 * Supplies TelephonyHelper objects by calling DeviceModule.provideTelephonyHelper with a Context
 * and a TelephonyManager, each from its own injected provider. get() forwards to the static
 * provideInstance, which resolves the context, then the manager, and passes both to proxyProvide.
 * proxyProvide calls the module, which builds a new TelephonyHelperImpl, and throws if the result
 * is null. create mirrors the constructor.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.telephony.TelephonyManager;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TelephonyHelperFactory implements Factory<TelephonyHelper> {
  private final DeviceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  public TelephonyHelperFactory(DeviceModule module, Provider<Context> contextProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public TelephonyHelper get() {
    return provideInstance(module, contextProvider, telephonyManagerProvider);
  }

  public static TelephonyHelper provideInstance(DeviceModule module,
      Provider<Context> contextProvider, Provider<TelephonyManager> telephonyManagerProvider) {
    // Both providers are asked again on every call. A failure in either stops the call before the
    // module runs.
    return proxyProvide(module, contextProvider.get(), telephonyManagerProvider.get());
  }

  public static TelephonyHelperFactory create(DeviceModule module,
      Provider<Context> contextProvider, Provider<TelephonyManager> telephonyManagerProvider) {
    return new TelephonyHelperFactory(module, contextProvider, telephonyManagerProvider);
  }

  public static TelephonyHelper proxyProvide(DeviceModule instance, Context context,
      TelephonyManager telephonyManager) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideTelephonyHelper(context, telephonyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
