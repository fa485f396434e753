/*
 * Supplies KeyStoreManager objects by passing a KeyStore from an injected provider to
 * KeyStoreSource.createManager. get() forwards to the static provideInstance, which fetches the
 * key store and calls proxyProvide. proxyProvide calls the source and throws on null. create
 * mirrors the constructor.
 */
package hr.telleza.android.credem.di;

import java.security.KeyStore;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KeyStoreManagerFactory implements Factory<KeyStoreManager> {
  private final KeyStoreSource module;

  private final Provider<KeyStore> keyStoreProvider;

  public KeyStoreManagerFactory(KeyStoreSource module, Provider<KeyStore> keyStoreProvider) {
    this.module = module;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public KeyStoreManager get() {
    return provideInstance(module, keyStoreProvider);
  }

  public static KeyStoreManager provideInstance(KeyStoreSource module,
      Provider<KeyStore> keyStoreProvider) {
    // The key store is fetched on every call, before createManager runs.
    return proxyProvide(module, keyStoreProvider.get());
  }

  public static KeyStoreManagerFactory create(KeyStoreSource module,
      Provider<KeyStore> keyStoreProvider) {
    return new KeyStoreManagerFactory(module, keyStoreProvider);
  }

  public static KeyStoreManager proxyProvide(KeyStoreSource instance, KeyStore keyStore) {
    // A null manager from the source raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createManager(keyStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
