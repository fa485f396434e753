/*
 * Supplies OtpFailureHandler from ServiceModule.newPreferences, with no further dependencies.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class StorageFactory2 implements Factory<OtpFailureHandler> {
  private ServiceModule module;

  public StorageFactory2(ServiceModule module) {
    this.module = module;
  }

  public OtpFailureHandler get() {
    return provide(this.module);
  }

  public static OtpFailureHandler provide(ServiceModule module) {
    return provideStorage(module);
  }

  /**
   * Throws NullPointerException with this message if newPreferences returns null.
   */
  public static OtpFailureHandler provideStorage(ServiceModule module) {
    return Preconditions.checkNotNull(module.newPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
