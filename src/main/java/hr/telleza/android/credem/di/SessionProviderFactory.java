/*
 * Supplies RejectPaymentUseCase from ServiceModule.newRejectPaymentUseCase, passing it the
 * ServiceConfig that the provider resolves.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProviderFactory implements Factory<RejectPaymentUseCase> {
  private ServiceModule module;
  private Provider<ServiceConfig> serviceConfigProvider;

  public SessionProviderFactory(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    this.module = module;
    this.serviceConfigProvider = serviceConfigProvider;
  }

  public RejectPaymentUseCase get() {
    return provide(this.module, this.serviceConfigProvider);
  }

  public static RejectPaymentUseCase provide(ServiceModule module, Provider<ServiceConfig> serviceConfigProvider) {
    // The config provider is called on each get(), so every use case is built with the config
    // current at that call.
    return provideRejectPaymentUseCase(module, serviceConfigProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module returns null for the given config.
   */
  public static RejectPaymentUseCase provideRejectPaymentUseCase(ServiceModule module, ServiceConfig serviceConfig) {
    return Preconditions.checkNotNull(module.newRejectPaymentUseCase(serviceConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
