/*
 * Supplies LocalStore objects from DataModule.provideStore, which takes no arguments. get(),
 * provideInstance and proxyProvide only hand the module down. proxyProvide rejects a null result,
 * and each call yields a new LocalStoreImpl.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalStoreFactory implements Factory<LocalStore> {
  private final DataModule module;

  public LocalStoreFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public LocalStore get() {
    return provideInstance(module);
  }

  public static LocalStore provideInstance(DataModule module) {
    return proxyProvide(module);
  }

  public static LocalStoreFactory create(DataModule module) {
    return new LocalStoreFactory(module);
  }

  public static LocalStore proxyProvide(DataModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
