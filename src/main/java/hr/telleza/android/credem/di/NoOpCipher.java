/*
 * Singleton Cipher2 that transforms nothing: encrypt and decrypt return a copy of their first
 * argument and ignore the second, so callers may clear the result without touching the input. A
 * null input throws.
 */
package hr.telleza.android.credem.di;

import java.util.Arrays;

public final class NoOpCipher implements Cipher2 {

    private static final NoOpCipher INSTANCE = new NoOpCipher();

    private NoOpCipher() {
    }

    public static NoOpCipher getInstance() {
        return INSTANCE;
    }

    @Override
    public final int getKeySize() {
        return 1;
    }

    @Override
    public final byte[] encrypt(byte[] plainText, byte[] cipherText) {
        return Arrays.copyOf(plainText, plainText.length);
    }

    @Override
    public final byte[] decrypt(byte[] encryptedData, byte[] cipherText) {
        return Arrays.copyOf(encryptedData, encryptedData.length);
    }

    @Override
    public final void close() {

    }
}
