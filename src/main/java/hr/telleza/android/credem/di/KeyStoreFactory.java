/*
 * Supplies a java.security.KeyStore by calling keyStore() on a KeyStoreSource. There are no other
 * dependencies, so get() and provideInstance pass the source straight to proxyProvide, which
 * rejects a null result.
 */
package hr.telleza.android.credem.di;

import java.security.KeyStore;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class KeyStoreFactory implements Factory<KeyStore> {
  private final KeyStoreSource module;

  public KeyStoreFactory(KeyStoreSource module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    return provideInstance(module);
  }

  public static KeyStore provideInstance(KeyStoreSource module) {
    return proxyProvide(module);
  }

  public static KeyStoreFactory create(KeyStoreSource module) {
    return new KeyStoreFactory(module);
  }

  public static KeyStore proxyProvide(KeyStoreSource instance) {
    // If keyStore() returns null, this throws NullPointerException with the message instead of
    // returning.
    return Preconditions.checkNotNull(instance.keyStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
