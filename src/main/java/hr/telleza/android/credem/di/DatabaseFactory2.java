package hr.telleza.android.credem.di;

/**
 * Builds a PinUseCase from the module, fetching the ServiceConfig anew on each call.
 */
public final class DatabaseFactory2 implements InstanceFactory<PinUseCase> {
  private ServiceModule module;
  private InstanceProvider<ServiceConfig> serviceConfigProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public PinUseCase get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static PinUseCase provide(ServiceModule module, InstanceProvider<ServiceConfig> serviceConfigProvider) {
    return providePinUseCase(module, serviceConfigProvider.obtain());
  }

  /**
   * A null from the module is turned into an immediate failure.
   */
  public static PinUseCase providePinUseCase(ServiceModule module, ServiceConfig serviceConfig) {
    return NullChecks.checkNotNull(module.newPinUseCase(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
