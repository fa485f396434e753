/*
 * Holds the settings for protecting key data: three secrets plus the encryption, MAC and
 * key-digest algorithms. A new instance starts with SHA-256 for both digests and AES-CBC-128 for
 * encryption. Each setter replaces one field without any check.
 */
package hr.telleza.android.credem.di;

public final class EncryptionSettings {

    /**
     * The three secrets start null and stay null until set, so callers must expect null from any
     * secret getter.
     */
    private SecureChars tertiarySecret;
    private SecureChars secondarySecret;
    private SecureChars primarySecret;
    private PskcEncryptionAlgorithm encryptionAlgorithm;
    private DigestAlgorithm macAlgorithm;
    private DigestAlgorithm keyDigestAlgorithm;

    /**
     * These defaults last only until a setter replaces them, and a setter accepts null as is.
     */
    public EncryptionSettings() {
        this.macAlgorithm = DigestAlgorithm.SHA256;
        this.keyDigestAlgorithm = DigestAlgorithm.SHA256;
        this.encryptionAlgorithm = PskcEncryptionAlgorithm.AES_CBC_128;
    }

    public final PskcEncryptionAlgorithm getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public final void setPrimarySecret(SecureChars primarySecret) {
        this.primarySecret = primarySecret;
    }

    public final void setMacAlgorithm(DigestAlgorithm macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public final void setEncryptionAlgorithm(PskcEncryptionAlgorithm encryptionAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public final DigestAlgorithm getMacAlgorithm() {
        return macAlgorithm;
    }

    public final void setSecondarySecret(SecureChars secondarySecret) {
        this.secondarySecret = secondarySecret;
    }

    public final void setKeyDigestAlgorithm(DigestAlgorithm keyDigestAlgorithm) {
        this.keyDigestAlgorithm = keyDigestAlgorithm;
    }

    public final DigestAlgorithm getKeyDigestAlgorithm() {
        return keyDigestAlgorithm;
    }

    public final void setTertiarySecret(SecureChars tertiarySecret) {
        this.tertiarySecret = tertiarySecret;
    }

    public final SecureChars getPrimarySecret() {
        return primarySecret;
    }

    public final SecureChars getSecondarySecret() {
        return secondarySecret;
    }

    public final SecureChars getTertiarySecret() {
        return tertiarySecret;
    }

}
