/*
 * Decrypts data with DESede in ECB mode without padding and wraps any provider error in a
 * RuntimeException; it also sets up a static random source.
 */
package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDes {

    static String charsetName = "UTF-8";
    static Random random;

    static {
        try {
            // Falls back to a default SecureRandom when the SHA1PRNG algorithm is unavailable.
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch(final NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            random = new SecureRandom();
        }
    }

    public static byte[] decrypt3Des(final byte[] key, final byte[] data) {
        // Only 16-byte keys pass; with NoPadding the data length must be a multiple of 8 bytes, or
        // doFinal fails and the error is rethrown.
        if(key.length != 16) {
            throw new RuntimeException("3DES key must be 128 bits long");
        }
        try {
            final Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            final SecretKey secretKey = new SecretKeySpec(key, "DESede");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch(final Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
