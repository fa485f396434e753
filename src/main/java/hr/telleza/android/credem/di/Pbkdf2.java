/*
 * Fills output with PBKDF2 key bytes, using a Mac the caller has already keyed with the password.
 * For each block, the salt is extended with a 4-byte big-endian block index that starts at 1.
 */
package hr.telleza.android.credem.di;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class Pbkdf2 {

    public static void pbkdf2(Mac mac, byte[] salt, int iterations, byte[] output, int length) throws GeneralSecurityException {
        int hLen = mac.getMacLength();
        if (length > (Math.pow(2, 32) - 1) * hLen)
            throw new GeneralSecurityException("Requested key length too long");
        byte[] U = new byte[hLen];
        byte[] T = new byte[hLen];
        // Example: length 40 with HMAC-SHA256 (hLen 32) gives numBlocks 2 and lengthOfBlocks 8, so
        // block 2 copies only its first 8 bytes.
        int numBlocks = (int) Math.ceil(length / (double) hLen);
        int lengthOfBlocks = (length - (numBlocks-1) * hLen);
        byte[] block1 = new byte[salt.length + 4];
        System.arraycopy(salt, 0, block1, 0, salt.length);
        for (int block = 1; block <= numBlocks; block++) {
            block1[salt.length+0] = (byte)((block >> 24) & 0xff);
            block1[salt.length+1] = (byte)((block >> 16) & 0xff);
            block1[salt.length+2] = (byte)((block >> 8) & 0xff);
            block1[salt.length+3] = (byte)((block >> 0) & 0xff);
            mac.update(block1);
            mac.doFinal(U, 0);
            System.arraycopy(U, 0, T, 0, hLen);
            // Each round runs the MAC over the previous U and XORs the result into T; with
            // iterations 1, T is just the first U.
            for (int i = 1; i < iterations; i++) {
                mac.update(U);
                mac.doFinal(U, 0);
                for (int j = 0; j < hLen; j++) {
                    T[j] ^= U[j];
                }
            }
            System.arraycopy(T, 0, output, (block - 1) * hLen, (block == numBlocks) ? lengthOfBlocks : hLen);
        }
    }
}
