/*
 * Supplies PasswordBasedCipher with a fresh random password, salt and IV when init runs, so each
 * instance has its own key and only that instance can decrypt what it encrypted.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

public final class RandomKeyCipher extends PasswordBasedCipher {

    @Override
    public final char[] getPassword() {
        final byte[] pass = new byte[256];
        try {
            random.nextBytes(pass);
            // 256 random bytes, Base64-encoded, form the password; the byte array is cleared in
            // finally, and any failure yields null.
            return Base64.encodeToString(pass, Base64.DEFAULT).toCharArray();
        } catch (Exception e) {
            return null;
        } finally {
            SecretValue.clearBytes(pass);
        }
    }

    @Override
    public final byte[] getSalt() {
        return random.generateSeed(16);
    }

    @Override
    public final byte[] getIv() {
        final byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }
}
