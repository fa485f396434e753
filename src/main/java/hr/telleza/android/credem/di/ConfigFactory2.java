/*
 * Supplies BiometricsUseCase from ServiceModule.newBiometricsUseCase, feeding it the ServiceConfig
 * that the provider resolves.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory2 implements Factory<BiometricsUseCase> {
  private ServiceModule module;
  /**
   * Kept as a Provider and not as a ServiceConfig, so the config is looked up on each get() and
   * not at construction time.
   */
  private Provider<ServiceConfig> serviceConfigProvider;

  public ConfigFactory2(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    this.module = module;
    this.serviceConfigProvider = serviceConfigProvider;
  }

  public BiometricsUseCase get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static BiometricsUseCase provide(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    return provideBiometricsUseCase(module, serviceConfigProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module returns null for the given config.
   */
  public static BiometricsUseCase provideBiometricsUseCase(ServiceModule module, ServiceConfig serviceConfig) {
    return Preconditions.checkNotNull(module.newBiometricsUseCase(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
