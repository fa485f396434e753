package hr.telleza.android.credem.di;

/**
 * The PBKDF2 parameters of a PSKC EncryptionKey: salt, iteration count and key length in octets.
 */
public final class KeyParams {
    private final byte[] salt;
    private final int iterationCount;
    private final int keyLength;

    public KeyParams(byte[] salt, int iterationCount, int keyLength) {
        this.salt = salt;
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;
    }

    public final byte[] getSalt() {
        // The stored array, not a copy.
        return salt;
    }

    public final int getIterationCount() {
        return iterationCount;
    }

    public final int getKeyLength() {
        // In octets, unlike KeyConfig.getKeyLength(), which multiplies by 8 to give bits.
        return keyLength;
    }
}
