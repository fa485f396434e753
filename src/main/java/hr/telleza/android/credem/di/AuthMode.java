/*
 * Enumerates authentication modes, each tied to a fixed byte code exposed through CodeValue.
 * matches compares only the code, so it is true for any CodeValue carrying the same byte. toString
 * prints the code in decimal.
 */
package hr.telleza.android.credem.di;

public enum AuthMode implements CodeValue {

    skip((byte) 0),

    none((byte) 1),

    withPinWithoutDeviceFingerPrint((byte) 2),

    withPinWithDeviceFingerPrint((byte) 3),

    /**
     * This constant is declared fourth but has code 10, so ordinal() and getCode() differ from
     * here on; compare by getCode or matches.
     */
    withPinWithApplicationId((byte) 10),

    withLocalPasswordWithoutDeviceFingerPrint((byte) 4),

    withLocalPasswordWithDeviceFingerPrint((byte) 5),

    rsaPublicDecryption((byte) 6),

    lengthWithLocalPasswordWithoutDeviceFingerprint((byte) 7),

    humanReadableDataWithLocalPasswordWithoutDeviceFingerprint((byte) 8),

    tokenSNWithLocalPasswordWithoutDeviceFingerprint((byte) 9);

    private byte code;

    AuthMode(final byte code) {
        this.code = code;
    }

    public static AuthMode[] copyValues() {
        return values().clone();
    }

    @Override
    public final byte getCode() {
        return code;
    }

    @Override
    public final boolean matches(final CodeValue codeValue) {
        if (codeValue == null) return false;
        return codeValue.getCode() == code;
    }

    @Override
    public final String toString() {
        return code + "";
    }
}
