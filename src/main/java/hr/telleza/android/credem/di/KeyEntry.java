/*
 * Adds four fields to the slot fields inherited from DskppSlot: the secret's encrypted value, its
 * value MAC (stored as nonce), the encryption algorithm and a key. The parser fills the first
 * three, and key stays null until setKey is called.
 */
package hr.telleza.android.credem.di;

import java.security.Key;

public final class KeyEntry extends DskppSlot {

    private byte[] value;
    private byte[] nonce;
    private PskcEncryptionAlgorithm encryptionAlgorithm;
    private Key key;

    public final void setEncryptionAlgorithm(PskcEncryptionAlgorithm algorithm) {
        this.encryptionAlgorithm = algorithm;
    }

    public final void setKey(Key key) {
        this.key = key;
    }

    public final void setValue(byte[] value) {
        this.value = value;
    }

    public final void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public final PskcEncryptionAlgorithm getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public final byte[] getValue() {
        return value;
    }

    public final byte[] getNonce() {
        return nonce;
    }

    public final Key getKey() {
        return key;
    }
}
