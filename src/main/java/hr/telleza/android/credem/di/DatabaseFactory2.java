/*
 * Supplies PinUseCase from ServiceModule.newPinUseCase, using the ServiceConfig the provider
 * resolves at call time.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseFactory2 implements Factory<PinUseCase> {
  private ServiceModule module;
  private Provider<ServiceConfig> serviceConfigProvider;

  public DatabaseFactory2(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    this.module = module;
    this.serviceConfigProvider = serviceConfigProvider;
  }

  public PinUseCase get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static PinUseCase provide(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    // The config is fetched before the module is called, so any failure in the provider surfaces
    // here first.
    return providePinUseCase(module, serviceConfigProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static PinUseCase providePinUseCase(ServiceModule module, ServiceConfig serviceConfig) {
    return Preconditions.checkNotNull(module.newPinUseCase(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
