/*
 * Supplies SecureStore objects by calling DataModule.provideSecureStore with a Context from an
 * injected provider; the module gets the store from SecureStores.create. get() goes through the
 * static provideInstance to proxyProvide, which rejects null. create mirrors the constructor, and
 * no result is cached.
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
public final class SecureStoreFactory implements Factory<SecureStore> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public SecureStoreFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SecureStore get() {
    return provideInstance(module, contextProvider);
  }

  public static SecureStore provideInstance(DataModule module, Provider<Context> contextProvider) {
    return proxyProvide(module, contextProvider.get());
  }

  public static SecureStoreFactory create(DataModule module, Provider<Context> contextProvider) {
    return new SecureStoreFactory(module, contextProvider);
  }

  public static SecureStore proxyProvide(DataModule instance, Context context) {
    // A null store raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSecureStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
