/*
 * Supplies FileCache objects by calling DataModule.provideFileCache with a Context and a
 * LocalStore from two injected providers. get() forwards to the static provideInstance, which
 * resolves both and passes them to proxyProvide. proxyProvide calls the module and throws on a
 * null result. create mirrors the constructor, and no result is kept between calls.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileCacheFactory implements Factory<FileCache> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalStore> localStoreProvider;

  public FileCacheFactory(DataModule module, Provider<Context> contextProvider,
      Provider<LocalStore> localStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public FileCache get() {
    return provideInstance(module, contextProvider, localStoreProvider);
  }

  public static FileCache provideInstance(DataModule module, Provider<Context> contextProvider,
      Provider<LocalStore> localStoreProvider) {
    // Following argument order, the context is requested before the local store, and both are
    // requested again on every call.
    return proxyProvide(module, contextProvider.get(), localStoreProvider.get());
  }

  public static FileCacheFactory create(DataModule module, Provider<Context> contextProvider,
      Provider<LocalStore> localStoreProvider) {
    return new FileCacheFactory(module, contextProvider, localStoreProvider);
  }

  public static FileCache proxyProvide(DataModule instance, Context context, LocalStore localStore) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFileCache(context, localStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
