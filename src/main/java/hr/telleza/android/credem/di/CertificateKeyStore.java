/*
 * Wraps a KeyStore and loads it as soon as the object is built, so a store that cannot be
 * initialised fails at construction rather than on a later call.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class CertificateKeyStore implements KeyStoreManager {

    private final KeyStore keyStore;

    public CertificateKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;

        try {
            // A one-argument load with null takes the LoadStoreParameter overload. Each of the
            // three checked exceptions is rethrown as the unchecked
            // KeyStoreManager.KeyStoreException.
            keyStore.load(null);
        } catch (IOException e) {
            throw new KeyStoreManager.KeyStoreException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new KeyStoreManager.KeyStoreException(e);
        } catch (CertificateException e) {
            throw new KeyStoreManager.KeyStoreException(e);
        }
    }

}
