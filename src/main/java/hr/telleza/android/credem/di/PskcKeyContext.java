/*
 * Mutable holder for one key's provisioning parameters: algorithms, container and passphrase-wrap
 * types, identifier, index, and raw byte data, each set and read through plain accessors with no
 * validation. keyName and algorithmProfile have fixed defaults and no setters. keyIndex starts at
 * 0 and the other fields at null until set. Byte arrays are stored and returned as the same
 * reference, so later changes by a caller show through.
 */
package hr.telleza.android.credem.di;

public final class PskcKeyContext {

    /**
     * There is no setter, so every instance reports this name.
     */
    private String keyName = "telleza.keyName.ACPassword";
    private int keyIndex;
    private SecureChars keyIdentifier;
    private DigestAlgorithm hashAlgorithm;
    private PskcEncryptionAlgorithm encryptionAlgorithm;
    private byte[] keyData;
    private PskcContainerType containerType;
    private PskcPassphraseType passphraseWrapType;
    private byte[] secret;
    private DigestAlgorithm macAlgorithm;
    private byte[] encryptedKey;
    private String algorithmProfile;

    /**
     * algorithmProfile is assigned here rather than at its declaration, and it has no setter
     * either.
     */
    public PskcKeyContext() {
        // Initialise encryption profile name
        this.algorithmProfile = "telleza.algorithmProfile.any";
    }

    // region getters

    public final String getAlgorithmProfile() {
        return this.algorithmProfile;
    }

    public final String getKeyName() {
        return this.keyName;
    }

    public final DigestAlgorithm getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    public final PskcEncryptionAlgorithm getEncryptionAlgorithm() {
        return this.encryptionAlgorithm;
    }

    // endregion

    public final void setEncryptionAlgorithm(PskcEncryptionAlgorithm alg) {
        this.encryptionAlgorithm = alg;
    }

    public final void setContainerType(PskcContainerType ctp) {
        this.containerType = ctp;
    }

    public final void setPassphraseWrapType(PskcPassphraseType wtp) {
        this.passphraseWrapType = wtp;
    }

    /**
     * Keeps the caller's array itself, not a copy; setSecret and setEncryptedKey behave the same
     * way.
     */
    public final void setKeyData(byte[] data) {
        this.keyData = data;
    }

    public final void setKeyIdentifier(SecureChars kid) {
        this.keyIdentifier = kid;
    }

    public final void setKeyIndex(int index) {
        this.keyIndex = index;
    }

    public final void setSecret(byte[] value) {
        this.secret = value;
    }

    public final void setEncryptedKey(byte[] data) {
        this.encryptedKey = data;
    }

    public final void setMacAlgorithm(DigestAlgorithm mac) {
        this.macAlgorithm = mac;
    }

    public final void setHashAlgorithm(DigestAlgorithm hash) {
        this.hashAlgorithm = hash;
    }

    public final int getKeyIndex() {
        return this.keyIndex;
    }

    public final byte[] getSecret() {
        return this.secret;
    }

    public final SecureChars getKeyIdentifier() {
        return this.keyIdentifier;
    }

    public final PskcContainerType getContainerType() {
        return this.containerType;
    }

    public final PskcPassphraseType getPassphraseWrapType() {
        return this.passphraseWrapType;
    }

    public final byte[] getKeyData() {
        return this.keyData;
    }

    public final DigestAlgorithm getMacAlgorithm() {
        return this.macAlgorithm;
    }

    public final byte[] getEncryptedKey() {
        return this.encryptedKey;
    }
}
