/*
 * Converts bytes to uppercase hex, two characters per byte, high nibble first; null input yields
 * null.
 */
package hr.telleza.android.credem.di;

public final class HexEncoder
{
  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
  
  public static String toHex(byte[] data)
  {
    if (data == null) {
      return null;
    }
    int dataLength = data.length;
    char[] chars = new char[dataLength * 2];
    for (int i = 0; i < dataLength; i++)
    {
      // Masking before the shift avoids sign extension, so byte -1 becomes "FF".
      chars[(i * 2 + 0)] = HEX_DIGITS[((data[i] & 0xF0) >>> 4)];
      chars[(i * 2 + 1)] = HEX_DIGITS[(data[i] & 0xF)];
    }
    return new String(chars);
  }
}
