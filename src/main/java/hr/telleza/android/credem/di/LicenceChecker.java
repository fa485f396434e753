/*
 * Validates a licence by hashing the licence string with the injected IdentifierHasher and
 * comparing the result, as SecureChars, with the supplied key. A null key throws
 * NullPointerException. An empty key, or a CryptoException from hashing, yields false.
 */
package hr.telleza.android.credem.di;

import java.util.Objects;

public class LicenceChecker {

    private final IdentifierHasher cipher;

    public LicenceChecker(IdentifierHasher cipher) {
        this.cipher = cipher;
    }

    public boolean isValid(SecureChars licenceKey, String licenceStr) {
        Objects.requireNonNull(licenceKey, "licence key cannot be null");

        try {
            if (licenceKey.length() != 0) {
                final String hashIdentifier = cipher.hashIdentifier(
                        SecureChars.fromString(licenceStr)
                );
                final SecureChars fingerprint = SecureChars.fromString(hashIdentifier);

                return licenceKey.equals(fingerprint);
            }
        } catch (CryptoException e) {
            return false;
        }

        return false;
    }
}
