/*
 * Wraps an RSA key pair held in a KeyStore, loaded from the provider named by Config.CHANNEL_KEY,
 * behind the Cipher2 interface. encrypt creates the pair under the alias on first use and encrypts
 * with the certificate's public key. decrypt uses the private key under the same alias, so it
 * needs an earlier encrypt or an existing key. Both methods ignore their second byte-array
 * argument, and each failure is rethrown as a CryptoException.
 */
package hr.telleza.android.credem.di;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import lombok.SneakyThrows;

public final class KeyStoreCipher implements Cipher2 {

    private final String alias;

    private final boolean userAuthRequired;

    private final int validitySeconds;

    public KeyStoreCipher(final String type, final SecureChars alias) throws CryptoException {
        this(type, alias, false, 0);
    }

    public KeyStoreCipher(
            final String type, final SecureChars alias, final boolean userAuthRequired, final int validitySeconds)
            throws CryptoException {
        // The keystore alias is the type prefix followed by the SecureChars text, so two instances
        // built with the same pair share one key.
        this.alias = type + alias.toString();
        this.userAuthRequired = userAuthRequired;
        this.validitySeconds = validitySeconds;
        // Requiring user authentication also requires a positive validity window; otherwise
        // construction fails with CryptoException(-126).
        if (userAuthRequired && validitySeconds <= 0) {
            throw new CryptoException(-126);
        }
    }

    @SneakyThrows
    private byte[] encryptWithPublicKey(final String keyAlias, final KeyStore.LoadStoreParameter loadStoreParameter, final byte[] plainText) {
        try {
            final KeyStore keyStore = KeyStore.getInstance(Config.CHANNEL_KEY.toString());
            keyStore.load(null);
            // Create the RSA key pair on first use
            if (!keyStore.containsAlias(keyAlias)) {
                final KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, Config.CHANNEL_KEY.toString());
                // The key is generated for decryption with PKCS#1 padding, matching the
                // RSA/NONE/PKCS1Padding transformation used below; with user authentication on,
                // the private key is usable only for validitySeconds after the user authenticates.
                KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
                if (userAuthRequired) {
                    specBuilder = specBuilder.setUserAuthenticationRequired(true).setUserAuthenticationValidityDurationSeconds(validitySeconds);
                }
                kpg.initialize(specBuilder.build());
                kpg.generateKeyPair();
            }
            final PublicKey publicKey = keyStore.getCertificate(keyAlias).getPublicKey();
            final Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plainText);
        } catch (final Exception e) {
            DeviceCheck.getInstance();
            DeviceCheck.isRooted();
            throw new CryptoException(-35);
        }
    }

    @SneakyThrows
    private static byte[] decryptWithPrivateKey(final String keyAlias, final byte[] cipherText) {
        try {
            final KeyStore keyStore = KeyStore.getInstance(Config.CHANNEL_KEY.toString());
            keyStore.load(null);
            // KeyStore.getKey returns null for an unknown alias, so init then fails and the caller
            // sees CryptoException(-36).
            final PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);
            final Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(cipherText);
        } catch (final Exception e) {
            DeviceCheck.getInstance();
            DeviceCheck.isRooted();
            throw new CryptoException(-36);
        }
    }

    @Override
    public final int getKeySize() {
        return 0;
    }

    @Override
    public final byte[] encrypt(final byte[] plainText, final byte[] cipherText) {
        return encryptWithPublicKey(alias, null, plainText);
    }

    @Override
    public final byte[] decrypt(final byte[] encryptedData, final byte[] cipherText) {
        return decryptWithPrivateKey(alias, encryptedData);
    }

    @Override
    public final void close() {

    }
}
