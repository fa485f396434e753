/*
 * Turns bytes into upper-case hex text, two characters per byte. A null array gives null and an
 * empty array gives an empty string.
 */
package hr.telleza.android.credem.di;

public final class HexUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final int n = bytes.length;
        char[] buffer = new char[n * 2];
        for (int i = 0, j = 0; i < n; i++) {
            // Masking before the shift avoids sign extension: byte 0xA5 gives index 10 then index
            // 5, producing "A5".
            buffer[j++] = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
            buffer[j++] = HEX_DIGITS[(bytes[i] & 0x0F)];
        }
        return new String(buffer);
    }
}
