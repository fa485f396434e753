package hr.telleza.android.credem.di;

/**
 * Builds an OtpValidator from the module, fetching a ServiceConfig on every get.
 */
public final class CryptoFactory implements InstanceFactory<OtpValidator> {
  private ServiceModule module;
  private InstanceProvider<ServiceConfig> serviceConfigProvider;

  @Override
  public Object obtain() {
    return this.get();
  }

  public OtpValidator get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static OtpValidator provide(ServiceModule module, InstanceProvider<ServiceConfig> serviceConfigProvider) {
    return provideOtpValidator(module, serviceConfigProvider.obtain());
  }

  /**
   * Null from the module is rejected here instead of reaching callers.
   */
  public static OtpValidator provideOtpValidator(ServiceModule module, ServiceConfig serviceConfig) {
    return NullChecks.checkNotNull(module.newOtpValidator(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
