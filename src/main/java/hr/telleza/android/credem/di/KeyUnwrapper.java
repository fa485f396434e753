/*
 * Recovers a key from wrapped bytes with the master key. The wrap algorithm chooses the method:
 * AES key wrap for AES128_KEY_WRAP, and AES-CBC decryption with an IV prefix for every other
 * value.
 */
package hr.telleza.android.credem.di;

import java.nio.ByteBuffer;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeyUnwrapper {
    private PskcEncryptionAlgorithm keyWrapAlgorithm;
    private SecretKey masterKey;

    public KeyUnwrapper(PskcEncryptionAlgorithm encryptionAlgorithm, SecretKey masterKey) {
        this.keyWrapAlgorithm = encryptionAlgorithm;
        this.masterKey = masterKey;
    }

    /**
     * Expects the wrapped bytes to be a 16-byte IV followed by the ciphertext. For example, a
     * 16-byte key padded with PKCS5 gives 32 bytes of ciphertext, so the input is 48 bytes.
     */
    private Key decryptWithIv(final byte[] wrappedKey) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(wrappedKey);
            byte[] iv = new byte[16];
            buffer.get(iv);
            byte[] data = new byte[wrappedKey.length - 16];
            buffer.get(data);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, masterKey, new IvParameterSpec(iv));
            byte[] decryptedBytes = cipher.doFinal(data);
            return new SecretKeySpec(decryptedBytes, "AES");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    private Key unwrapWithAesWrap(final byte[] wrappedKey) {
        try {
            Cipher cipher = Cipher.getInstance("AESWrap");
            cipher.init(Cipher.UNWRAP_MODE, masterKey);
            // The unwrapped key reports the algorithm name RAW, while the CBC path labels its key
            // AES.
            return cipher.unwrap(wrappedKey, "RAW", Cipher.SECRET_KEY);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    public final Key unwrapKey(final byte[] wrappedKey) {
        // A null algorithm throws NullPointerException in this switch.
        switch (keyWrapAlgorithm) {
            case AES128_KEY_WRAP:
                return unwrapWithAesWrap(wrappedKey);
            default:
                return decryptWithIv(wrappedKey);
        }
    }
}
