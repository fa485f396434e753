/*
 * Closeable contract for encrypting and decrypting byte arrays with an IV that the caller
 * supplies.
 */
package hr.telleza.android.credem.di;

import java.io.Closeable;

public interface Cipher2 extends Closeable {
    byte[] encrypt(byte[] input, byte[] iv);
    byte[] decrypt(byte[] input, byte[] iv);

    int getKeySize();
}
