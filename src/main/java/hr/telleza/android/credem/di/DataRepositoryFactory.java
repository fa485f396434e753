/*
 * Supplies DataRepository objects by calling DataModule.provideRepository with a LocalStore, a
 * FileCache and a Formatter, each drawn from its own injected provider. get() forwards to the
 * static provideInstance, which resolves the three dependencies and hands them to proxyProvide.
 * proxyProvide calls the module and rejects a null result. create is a static equivalent of the
 * constructor, and nothing is cached between calls.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataRepositoryFactory implements Factory<DataRepository> {
  private final DataModule module;

  private final Provider<LocalStore> localStoreProvider;

  private final Provider<FileCache> fileCacheProvider;

  private final Provider<Formatter> formatterProvider;

  public DataRepositoryFactory(DataModule module, Provider<LocalStore> localStoreProvider,
      Provider<FileCache> fileCacheProvider, Provider<Formatter> formatterProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.fileCacheProvider = fileCacheProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public DataRepository get() {
    return provideInstance(module, localStoreProvider, fileCacheProvider, formatterProvider);
  }

  public static DataRepository provideInstance(DataModule module,
      Provider<LocalStore> localStoreProvider, Provider<FileCache> fileCacheProvider,
      Provider<Formatter> formatterProvider) {
    // Java evaluates arguments left to right, so the providers are asked in the order local store,
    // file cache, formatter. If any of them fails, the call stops before the module runs.
    return proxyProvide(module, localStoreProvider.get(), fileCacheProvider.get(), formatterProvider.get());
  }

  public static DataRepositoryFactory create(DataModule module,
      Provider<LocalStore> localStoreProvider, Provider<FileCache> fileCacheProvider,
      Provider<Formatter> formatterProvider) {
    return new DataRepositoryFactory(module, localStoreProvider, fileCacheProvider, formatterProvider);
  }

  public static DataRepository proxyProvide(DataModule instance, LocalStore localStore,
      FileCache fileCache, Formatter formatter) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRepository(localStore, fileCache, formatter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
