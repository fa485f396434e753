/*
 * Maps the KeyUsage text values to constants. Each constant keeps the exact text as its label, and
 * fromLabel does the lookup used when a policy is parsed.
 */
package hr.telleza.android.credem.di;

/**
 * Namjena ključa, kako je navedena u elementu KeyUsage.
 */
public enum KeyOperation {
    OTP("OTP"),
    CR("CR"),
    ENCRYPT("Encrypt"),
    INTEGRITY("Integrity"),
    VERIFY("Verify"),
    UNLOCK("Unlock"),
    DECRYPT("Decrypt"),
    KEY_WRAP("KeyWrap"),
    UNWRAP("Unwrap"),
    DERIVE("Derive"),
    GENERATE("Generate");

    private final String label;

    KeyOperation(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * The match is exact and case-sensitive: "KeyWrap" gives KEY_WRAP, but "KEYWRAP" or null
     * throws IllegalArgumentException.
     */
    public static KeyOperation fromLabel(final String value){
        for(KeyOperation status: KeyOperation.copyValues()) {
            if(status.label.equals(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException(value);
    }

    /**
     * Returns a copy of the constants array, so callers can change it without affecting the enum.
     */
    public static KeyOperation[] copyValues() {
        return KeyOperation.values().clone();
    }

}
