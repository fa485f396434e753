/*
 * Supplies IdSource objects from SyncModule.provideIdSource, which takes no arguments. get(),
 * provideInstance and proxyProvide only hand the module down. proxyProvide rejects a null result,
 * and each call builds a new IdSourceImpl.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IdSourceFactory implements Factory<IdSource> {
  private final SyncModule module;

  public IdSourceFactory(SyncModule module) {
    this.module = module;
  }

  @Override
  public IdSource get() {
    return provideInstance(module);
  }

  public static IdSource provideInstance(SyncModule module) {
    return proxyProvide(module);
  }

  public static IdSourceFactory create(SyncModule module) {
    return new IdSourceFactory(module);
  }

  public static IdSource proxyProvide(SyncModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideIdSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
