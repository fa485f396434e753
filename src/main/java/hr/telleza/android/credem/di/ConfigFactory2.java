package hr.telleza.android.credem.di;

/**
 * Builds a BiometricsUseCase; the ServiceConfig is obtained from its provider on every get.
 */
public final class ConfigFactory2 implements InstanceFactory<BiometricsUseCase> {
  private ServiceModule module;
  private InstanceProvider<ServiceConfig> serviceConfigProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public BiometricsUseCase get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static BiometricsUseCase provide(ServiceModule module, InstanceProvider<ServiceConfig> serviceConfigProvider) {
    return provideBiometricsUseCase(module, serviceConfigProvider.obtain());
  }

  /**
   * Throws when the module returns null rather than injecting a missing use case.
   */
  public static BiometricsUseCase provideBiometricsUseCase(ServiceModule module, ServiceConfig serviceConfig) {
    return NullChecks.checkNotNull(module.newBiometricsUseCase(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
