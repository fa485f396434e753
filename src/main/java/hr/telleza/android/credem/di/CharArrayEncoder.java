/*
 * Encodes a char array into a new byte array in the given charset, then zeroes both the input
 * chars and the encoder's buffer so that only the returned copy holds the encoded data.
 */
package hr.telleza.android.credem.di;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class CharArrayEncoder {

    private static final char[] MIN_LONG_CHARS = String.valueOf(Long.MIN_VALUE).toCharArray();


    public static byte[] encodeUtf8(char[] chars) {

        return encode(chars, StandardCharsets.UTF_8);
    }


    public static byte[] encode(final char[] chars, final Charset charset) {

        Objects.requireNonNull(chars, "chars == null");
        Objects.requireNonNull(charset, "charset == null");

        // Convert chars to byte
        CharBuffer cb = CharBuffer.wrap(chars);
        final ByteBuffer bb = charset.encode(cb);
        final byte[] original = bb.array();
        // The buffer's backing array can be longer than the bytes written, so only the range from
        // position to limit is copied.
        byte[] hmacBytes = Arrays.copyOfRange(original, bb.position(), bb.limit());
        // CharBuffer.wrap shares the caller's array, so this also zeroes the caller's chars.
        SecureArrays.wipe(cb.array());
        SecureArrays.wipe(bb.array());

        return hmacBytes;
    }

}
