/*
 * Converts a byte array to uppercase hex text, two characters per byte; a null array yields null.
 */
package hr.telleza.android.credem.di;

public final class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(final byte[] binary) {
        if (binary == null) return null;
        final int len = binary.length;
        final char[] hex = new char[len * 2];
        for (int i = 0; i < len; i++) {
            // The high nibble comes first, so byte 0x3C becomes '3' then 'C'; masking before the
            // unsigned shift keeps negative bytes within 0..15.
            hex[i * 2] = HEX_DIGITS[(binary[i] & 0xf0) >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[(binary[i] & 0x0f)];
        }
        return new String(hex);
    }
}
