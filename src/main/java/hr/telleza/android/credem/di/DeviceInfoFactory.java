/*
 * Supplies DeviceInfo objects by calling DeviceModule.provideDeviceInfo with a Context fetched
 * from an injected provider. get() and the static provideInstance share the path through
 * proxyProvide, which calls the module and rejects null. create mirrors the constructor. Nothing
 * is cached, so every get() yields a new DeviceInfoImpl.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final DeviceModule module;

  private final Provider<Context> contextProvider;

  public DeviceInfoFactory(DeviceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideInstance(module, contextProvider);
  }

  public static DeviceInfo provideInstance(DeviceModule module, Provider<Context> contextProvider) {
    return proxyProvide(module, contextProvider.get());
  }

  public static DeviceInfoFactory create(DeviceModule module, Provider<Context> contextProvider) {
    return new DeviceInfoFactory(module, contextProvider);
  }

  public static DeviceInfo proxyProvide(DeviceModule instance, Context context) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideDeviceInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
