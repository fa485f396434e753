/*
 * Supplies TimeProvider objects from SyncModule.provideTimeProvider, which takes no arguments.
 * get(), provideInstance and proxyProvide only hand the module down. proxyProvide rejects a null
 * result, and each call yields a new TimeProviderImpl.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeProviderFactory implements Factory<TimeProvider> {
  private final SyncModule module;

  public TimeProviderFactory(SyncModule module) {
    this.module = module;
  }

  @Override
  public TimeProvider get() {
    return provideInstance(module);
  }

  public static TimeProvider provideInstance(SyncModule module) {
    return proxyProvide(module);
  }

  public static TimeProviderFactory create(SyncModule module) {
    return new TimeProviderFactory(module);
  }

  public static TimeProvider proxyProvide(SyncModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideTimeProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
