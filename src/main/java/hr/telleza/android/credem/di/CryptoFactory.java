/*
 * Supplies OtpValidator from ServiceModule.newOtpValidator, passing it the ServiceConfig the
 * provider returns when get() is called.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CryptoFactory implements Factory<OtpValidator> {
  private ServiceModule module;
  private Provider<ServiceConfig> serviceConfigProvider;

  public CryptoFactory(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    this.module = module;
    this.serviceConfigProvider = serviceConfigProvider;
  }

  public OtpValidator get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static OtpValidator provide(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    // The provider is read on every call, so a changed config binding shows up in later
    // validators.
    return provideOtpValidator(module, serviceConfigProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module returns null for the given config.
   */
  public static OtpValidator provideOtpValidator(ServiceModule module, ServiceConfig serviceConfig) {
    return Preconditions.checkNotNull(module.newOtpValidator(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
