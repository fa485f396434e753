/*
 * Supplies SyncManager objects by calling SyncModule.provideSyncManager with a Repository and a
 * FileCache from injected providers; the module wraps them in a new SyncManagerImpl. get()
 * forwards to the static provideInstance, which resolves the repository, then the file cache, and
 * hands both to proxyProvide. proxyProvide rejects a null result. create mirrors the constructor.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncManagerFactory implements Factory<SyncManager> {
  // Assigned once, by the constructor.
  private SyncModule module;

  // Asked for a Repository on every get(), since nothing is cached.
  private Provider<Repository> repositoryProvider;

  private Provider<FileCache> fileCacheProvider;

  public SyncManagerFactory(SyncModule module, Provider<Repository> repositoryProvider,
      Provider<FileCache> fileCacheProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.fileCacheProvider = fileCacheProvider;
  }

  public static SyncManagerFactory create(SyncModule module,
      Provider<Repository> repositoryProvider, Provider<FileCache> fileCacheProvider) {
    return new SyncManagerFactory(module, repositoryProvider, fileCacheProvider);
  }

  @Override
  public SyncManager get() {
    return provideInstance(module, repositoryProvider, fileCacheProvider);
  }

  public static SyncManager provideInstance(SyncModule module,
      Provider<Repository> repositoryProvider, Provider<FileCache> fileCacheProvider) {
    return proxyProvide(module, repositoryProvider.get(), fileCacheProvider.get());
  }

  public static SyncManager proxyProvide(SyncModule instance, Repository repository,
      FileCache fileCache) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSyncManager(repository, fileCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
