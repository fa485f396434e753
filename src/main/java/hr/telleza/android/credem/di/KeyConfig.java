package hr.telleza.android.credem.di;

/**
 * Input for deriving the PSKC encryption key with PBKDF2.
 */
public final class KeyConfig {
    private final String password;
    private final byte[] salt;
    private final int iterations;
    private final int keyLength;

    /**
     * keyLength is the PBKDF2-params KeyLength, in octets as PSKC gives it.
     */
    public KeyConfig(String password, byte[] salt, int iterations, int keyLength) {
        this.password = password;
        this.salt = salt;
        this.iterations = iterations;
        this.keyLength = keyLength;
    }

    public final String getPassword() {
        return password;
    }

    public final byte[] getSalt() {
        // The array itself is returned, not a copy; changing it changes this config.
        return salt;
    }

    public final int getIterations() {
        return iterations;
    }

    /**
     * In bits, as PBEKeySpec takes it.
     */
    public final int getKeyLength() {
        // Example: 16 octets give 128 bits, and 32 octets give 256.
        return keyLength * 8;
    }
}
