package hr.telleza.android.credem.di;

import java.security.KeyStore;

import dagger.Module;
import dagger.Provides;

/**
 * Key store bindings: the platform's default key store type, loaded by CertificateKeyStore.
 */
@Module
public final class KeyStoreSource {

    @Provides
    KeyStore keyStore() {
        try {
            // The type comes from the security properties, and a missing implementation is
            // rethrown unchecked. The returned store is not loaded yet.
            return KeyStore.getInstance(KeyStore.getDefaultType());
        } catch (java.security.KeyStoreException e) {
            throw new KeyStoreManager.KeyStoreException(e);
        }
    }

    @Provides
    KeyStoreManager createManager(KeyStore keyStore) {
        return new CertificateKeyStore(keyStore);
    }
}
