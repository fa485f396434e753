package hr.telleza.android.credem.di;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;

/**
 * A character sequence holding key material in a plain char array, so that the
 * content can be overwritten rather than left to the garbage collector.
 * <p>
 * {@link Object#toString()} is not overridden to reveal the content.
 */
public class KeyMaterial implements CharSequence {

  /** Digit charset. */
  final static char[] DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
  };

  /** A constant for an empty {@link KeyMaterial}. */
  public static KeyMaterial NULL = new NullSecureString();

  /** The rough content of an instance. */
  private char[] chars;

  /** A flag indicating the instance state. */
  private boolean nullFlag = false;//default

  /** Default constructor, creates an empty {@link KeyMaterial} instance. */
  private KeyMaterial() {
    // The empty array gives a plain instance length zero; the null instance reports -1 through
    // isNull instead.
    this(new char[0]);
  }

  /** A private package scoped constructor for serving the creation of the nullity state. */
  KeyMaterial(byte ignore) {
    // The byte argument only gives NullSecureString a separate constructor to call; its value is
    // never read.
    this();
  }

  /**
   * Creates an instance with given content.
   *
   * @param value The content to put in.
   */
  private KeyMaterial(char[] value) {
    // The array is kept as given, not copied, so wiping or padding this instance also changes the
    // caller's array.
    this.chars = value;
  }

  /**
   * Creates a new {@link KeyMaterial} instance based on {@link Integer} value.
   *
   * @param v The value to convert.
   * @return An instance representing the given value.
   */
  public static KeyMaterial valueOf(final int v) {
    // Widening to long lets one digit routine serve both types.
    return valueOf(v + 0L);
  }

  /**
   * An optimized algorithm of converting a number to a {@link KeyMaterial} instance.
   *
   * @param v The value to convert.
   * @return An instance representing the given value.
   */
  public static KeyMaterial valueOf(long v) {
    if (v == Long.MIN_VALUE) {
      // Negating Long.MIN_VALUE overflows back to itself, so its text is given directly.
      return new KeyMaterial("-9223372036854775808".toCharArray());
    }
    int s = 0, i;
    long q;
    if (v < 0) {
      s = '-';
      v = -v;
      // One extra slot for the minus sign, e.g. -1234 needs 5 chars.
      i = digitCount(v) + 1;
    } else {
      i = digitCount(v);
    }
    char[] buf = new char[i];
    // (q << 6) + (q << 5) + (q << 2) equals q * 100
    while (v > Integer.MAX_VALUE) {
      q = v / 100;
      int r = (int) (v - ((q << 6) + (q << 5) + (q << 2))); v = q;
      buf[--i] = DIGITS[r % 10]; buf[--i] = DIGITS [r / 10];
    }
    int w = (int) v;
    // The same two-digit step in int arithmetic, stopping below 65536 so the final loop's multiply
    // stays within 32 unsigned bits.
    while (w >= 65536) {
      int p = w / 100;
      int m = w - ((p << 6) + (p << 5) + (p << 2)); w = p;
      buf[--i] = DIGITS[m % 10]; buf[--i] = DIGITS[m / 10];
    }
    // The loop body runs at least once, so zero yields "0".
    for (;;) {
      // Division by ten for values below 65536.
      int d = (w * 52429) >>> (16+3);
      int r = w - ((d << 3) + (d << 1));
      buf[--i] = DIGITS[r];
      w = d;
      if (w == 0) break;
    }
    if (s != 0) { buf[--i] = (char) s; }
    return new KeyMaterial(buf);
  }

  /**
   * A conversion method from a {@link String} to a {@link KeyMaterial} object.
   *
   * @param s The {@link String} object to wrap inside this {@link KeyMaterial} instance.
   * @return An instance carrying the given {@link String} as content.
   */
  public static KeyMaterial valueOf(final String s) {
    // A null string becomes the four characters of "null", not the NULL constant.
    return new KeyMaterial(
        s == null ? new char[] { 'n', 'u', 'l', 'l' } : s.toCharArray());
  }

  /**
   * A conversion method from a char array to a {@link KeyMaterial} object.
   *
   * @param arr The array of chars representing the content of the desired instance.
   * @return An instance carrying the given raw data as content.
   */
  public static KeyMaterial valueOf(final char[] arr) {
    if (arr == null) throw new NullPointerException();
    return new KeyMaterial(arr);
  }

  /**
   * Conversion method that returns UTF-8 bytes representation.
   *
   * @param s The secure string to convert.
   * @return A byte array of UTF-8 encoded string.
   */
  public static byte[] toUtf8Bytes(final KeyMaterial s) {
    if (s == null) return null;
    // The null instance reports length -1, which would make the buffer size below negative, so it
    // is handled first.
    if (s.isNull()) return new byte[0];
    try {
      CharBuffer cb = CharBuffer.wrap(s.getChars());
      CharsetEncoder enc = Charset.forName("UTF-8").newEncoder();
      // Sized for the worst case, length times maxBytesPerChar; the unused tail is dropped on
      // copy.
      ByteBuffer out = ByteBuffer.wrap(new byte[
          (int) (s.length() * enc.maxBytesPerChar())]);

      ((Buffer) out).rewind();
      enc.encode(cb, out, false);
      byte[] outData = new byte[out.position()];

      System.arraycopy(out.array(), 0, outData, 0, outData.length);
      // The intermediate buffer is zeroed, so only outData holds the encoded content.
      Arrays.fill(out.array(), (byte) 0x00);
      return outData;
    } catch (final Exception e) {
      // The fallback keeps only the low byte of each char, so chars above 0xFF lose information.
      final byte[] retval = new byte[s.length()];
      for (int i = 0; i < retval.length; i++) {
        // We only care about the bottom byte
        retval[i] = (byte) s.charAt(i);
      }
      return retval;
    }
  }

  /**
   * Counts the decimal digits of a non-negative number.
   *
   * @param x The long to check.
   * @return Number of digits contained in the given number.
   */
  private static int digitCount(long x) {
    // Returns 19 for anything from 10^18 up, which covers Long.MAX_VALUE; the product computed
    // after the last test is never compared.
    long p = 10;
    for (int i = 1; i < 19; i++) {
      if (x < p) return i;
      p = 10 * p;
    }
    return 19;
  }

  /**
   * Pads the content on the left and wipes the previous content.
   *
   * @param padding Value to be set as left pad.
   * @param l The length of the pad.
   * @return <tt>this</tt> instance - for using this as a builder.
   */
  public KeyMaterial leftPad(char padding, int l) {
    if (!isNull()) {
      final char[] target = new char[length() + l];
      Arrays.fill(target, padding);
      System.arraycopy(chars, 0, target, l, length());
      // The old array is zeroed after copying; if it came from valueOf(char[]), the caller's array
      // is zeroed too.
      Arrays.fill(this.chars, (char) 0x00);
      this.chars = target;
    }
    return this;
  }

  /**
   * Checks if the object guides a <b>null</b> String.
   *
   * @return The flag guiding the object.
   */
  public boolean isNull() {
    // nullFlag is never set in this class; the null state comes from NullSecureString overriding
    // this method.
    return nullFlag;
  }

  /**
   *
   * @return The characters containing the desired value.
   */
  public char[] getChars() {
    // Returns the internal array itself, so changes to it change this instance.
    return this.chars;
  }

  @Override
  public char charAt(int index) {
    if (index < 0 || index >= length()) {
      throw new IndexOutOfBoundsException("Index: " + index +
          ", Buffer length: " + length());
    }
    return chars[index];
  }

  @Override
  public int length() {
    // -1 marks the null state, so charAt on the null instance always throws.
    return isNull() ? -1 : chars.length;
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    if (isNull()) {
      return null;
    } else if (start < 0) {
      throw new IndexOutOfBoundsException("Start: " + start +
          ", End: " + end + " Buffer length: " + length());
    } else if (end > length()) {
      throw new IndexOutOfBoundsException("Start: " + start +
          ", End: " + end + " Buffer length: " + length());
    } else if (start > end) {
      throw new IndexOutOfBoundsException("Start: " + start +
          ", End: " + end + " Buffer length: " + length());
    }
    final char[] subSequence = new char[end - start];
    System.arraycopy(chars, start, subSequence, 0, subSequence.length);
    return new KeyMaterial(subSequence);
  }

  @Override
  public String toString() {
    return super.toString();
  }

  // The names OtpGenerator, TokenEncryptor, DeviceKeyDeriver and the migration code call.
  public static KeyMaterial of(final int v) { return valueOf(v); }

  public static KeyMaterial fromString(final String s) { return valueOf(s); }

  public static KeyMaterial fromChars(final char[] arr) { return valueOf(arr); }

  public static byte[] getBytes(final KeyMaterial s) { return toUtf8Bytes(s); }

  public static byte[] bytesOf(final KeyMaterial s) { return toUtf8Bytes(s); }

  public KeyMaterial padLeft(char padding, int l) { return leftPad(padding, l); }

  public char[] getValue() { return getChars(); }
}
