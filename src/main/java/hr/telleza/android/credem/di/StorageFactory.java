/*
 * Supplies Storage objects by calling CoreModule.provideStorage with a StringHelper taken from the
 * field preferencesProvider. get() forwards to the static provideInstance, which fetches the
 * helper and calls proxyProvide. proxyProvide calls the module, which wraps the helper in a new
 * PreferencesStorage, and throws on a null result.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageFactory implements Factory<Storage> {
  private final CoreModule module;

  // Yields the StringHelper that the module receives as its preferences argument.
  private final Provider<StringHelper> preferencesProvider;

  public StorageFactory(CoreModule module, Provider<StringHelper> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Storage get() {
    return provideInstance(module, preferencesProvider);
  }

  public static Storage provideInstance(CoreModule module,
      Provider<StringHelper> preferencesProvider) {
    return proxyProvide(module, preferencesProvider.get());
  }

  public static StorageFactory create(CoreModule module,
      Provider<StringHelper> preferencesProvider) {
    return new StorageFactory(module, preferencesProvider);
  }

  public static Storage proxyProvide(CoreModule instance, StringHelper preferences) {
    // A null result raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStorage(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
