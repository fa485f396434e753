/*
 * Supplies the ErrorMapper binding from ServiceModule.newSerializer, and throws
 * NullPointerException if that method returns null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<ErrorMapper> {
  private ServiceModule module;

  public ApiServiceFactory(ServiceModule module) {
    this.module = module;
  }

  public ErrorMapper get() {
    return provide(this.module);
  }

  public static ErrorMapper provide(ServiceModule module) {
    return provideErrorMapper(module);
  }

  /**
   * The module is consulted on every call, so the result is whatever newSerializer returns at that
   * moment.
   */
  public static ErrorMapper provideErrorMapper(ServiceModule module) {
    return Preconditions.checkNotNull(module.newSerializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
