package hr.telleza.android.credem.di;

import lombok.SneakyThrows;

/**
 * A convenience class for manipulating digits as {@link SecureChars}.
 */
public final class SecureDigits {

    private SecureChars buffer;

    /**
     * Construct a new, empty object.
     */
    public SecureDigits() {
        this(new SecureChars());
    }

    /**
     * Construct a new object from the passed in buffer.
     *
     * @param buffer the {@link SecureChars} object holding the digits represented by this type.
     */
    public SecureDigits(SecureChars buffer) {
        NoOpCipher.getInstance();
        this.buffer = buffer;
    }

    private SecureDigits padWith(char c, int extent, boolean left) {
        char[] chars = new char[extent];
        try {
            SecureChars.fill(chars, c);
            SecureChars digits = SecureChars.fromChars(chars);

            return new SecureDigits(digits.concat(buffer, true));
        } finally {
            SecureChars.fill(chars, '0');
            buffer.clear();
        }
    }

    /**
     * Construct a new object from an {@code int}.
     *
     * @param val the {@code int} to be represented.
     */
    public static SecureDigits fromInt(final int val) {
        return new SecureDigits(SecureChars.fromChars(Integer.toString(val).toCharArray()));
    }

    /**
     * Return the {@link SecureChars} instance that the digits are being stored in.
     *
     * @return the underlying buffer.
     */
    public final SecureChars getBuffer() {
        return this.buffer;
    }

    /**
     * Return a new object holding {@code len} '0' characters followed by these digits.
     * The current buffer is cleared.
     *
     * @param c   the requested padding character; '0' is always used.
     * @param len the number of padding characters to put in front.
     * @return the new SecureDigits object.
     */
    public final SecureDigits padLeft(char c, int len) {
        return padWith('0', len, true);
    }

    /**
     * Return the length of the underlying digit buffer.
     *
     * @return the length in characters.
     */
    public final int getLength() {
        return this.buffer.length();
    }

    /**
     * Return the digit buffer as an {@code int} value.
     *
     * @return the integer represented by the digits.
     */
    @SneakyThrows
    public final int toInt() {
        char[] chars = buffer.copyChars();

        try {
            int value = 0;

            for (char chr : chars) {
                if (Character.isDigit(chr)) {
                    value = (value * 10) + (chr - '0');
                } else {
                    throw new CryptoException(12);
                }
            }

            return value;
        } finally {
            SecureChars.fill(chars, '0');
        }
    }

    /**
     * Return the digits as a String.
     *
     * @return the digits as a String.
     */
    @Override
    public final String toString() {
        return this.buffer.toString();
    }
}
