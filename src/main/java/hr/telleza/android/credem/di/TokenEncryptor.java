/*
 * Encrypts key material with AES under a key derived from a service name and the constructor's
 * seed, and returns Base64 text; equal inputs always give equal output.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class TokenEncryptor {

    private final long seed;

    public TokenEncryptor(long seed) {
        this.seed = seed;
    }

    public String encrypt(KeyMaterial keyMaterial, String service) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final MessageDigest sha1Sum = MessageDigest.getInstance("SHA-1");
        // The seed is appended in decimal, so service "pay" with seed 42 hashes "pay42".
        final byte[] input = KeyMaterial.toUtf8Bytes(KeyMaterial.fromString(service + seed));
        sha1Sum.update(input);
        final byte[] aesKey = new byte[16];
        final byte[] sha1sum = sha1Sum.digest();
        // AES-128 needs 16 bytes, so the last 4 bytes of the 20-byte SHA-1 digest are dropped.
        System.arraycopy(sha1sum, 0, aesKey, 0, aesKey.length);

        final Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));

        byte[] input2 = KeyMaterial.bytesOf(keyMaterial);
        final byte[] ciphertext = aesCipher.doFinal(input2);

        // Base64.DEFAULT wraps lines, so the result can contain newline characters.
        return Base64.encodeToString(ciphertext, Base64.DEFAULT);
    }
}
