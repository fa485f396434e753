/*
 * Describes how the MAC key is protected. The HMAC algorithm, the encryption algorithm and the
 * encrypted key bytes are set from the parsed document at construction. The key itself is supplied
 * later through setKey and is null until then.
 */
package hr.telleza.android.credem.di;

import java.security.Key;

public final class KeyEncryptionData {

    private HmacAlgorithm macAlgorithm;
    private Key key;
    private PskcEncryptionAlgorithm encryptionAlgorithm;
    private byte[] encryptedData;

    public KeyEncryptionData(HmacAlgorithm macAlgorithm, PskcEncryptionAlgorithm encryptionAlgorithm, byte[] encryptedData) {
        this.macAlgorithm = macAlgorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.encryptedData = encryptedData;
    }

    public final HmacAlgorithm getMacAlgorithm() {
        return macAlgorithm;
    }

    public final void setKey(Key key) {
        this.key = key;
    }

    public final PskcEncryptionAlgorithm getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public final byte[] getEncryptedData() {
        return encryptedData;
    }

    public final Key getKey() {
        return key;
    }
}
