/*
 * Null-tolerant holder around one SecureChars buffer. The of factories return null for null input,
 * wipe clears and drops the buffer, and the read methods treat a missing or empty buffer as no
 * content, answering 0 or null instead of throwing.
 */
package hr.telleza.android.credem.di;

public class SecureCharHolder {
    
    private SecureChars buffer;

    public static SecureCharHolder of(final SecureChars buf) {
        if (buf == null) {
            return null;
        }
        final SecureCharHolder result = new SecureCharHolder();
        // The given buffer is stored as is, not copied, so a later wipe also clears the caller's
        // SecureChars.
        result.buffer = buf;
        return result;
    }

    public static SecureCharHolder of(final String s) {
        if (s == null) {
            return null;
        }
        final SecureCharHolder result = new SecureCharHolder();
        result.buffer = SecureChars.fromString(s);
        return result;
    }

    // the name TokenManager2 uses
    public static SecureCharHolder ofString(final String s) {
        return of(s);
    }

    public static SecureCharHolder of(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            // lets the catch clause below compile
            if (false) {
                throw (CryptoException) null;
            }
            final SecureCharHolder result = new SecureCharHolder();
            SecureChars buf = new SecureChars(new SecretValue(bytes));
            result.buffer = buf;
            return result;
        } catch (CryptoException e) {
            return null;
        }
    }

    public void wipe() {
        if (buffer != null) {
            buffer.clear();
            // Nulling the field after clear makes isEmpty true, length 0 and toChars null from
            // then on.
            buffer = null;
        }
    }

    public boolean isEmpty() {
        return buffer == null || buffer.isEmpty();
    }

    public int length() {
        if (isEmpty()) {
            return 0;
        }

        try {
            // lets the catch clause below compile
            if (false) {
                throw (CryptoException) null;
            }
            return buffer.length();
        } catch (CryptoException e) {

            return 0;
        }
    }

    public char[] toChars() {
        if (isEmpty()) {
            // Empty content gives null rather than an empty array, so callers must test for null.
            return null;
        }

        try {
            // lets the catch clause below compile
            if (false) {
                throw (CryptoException) null;
            }
            return buffer.copyChars();
        } catch (CryptoException e) {
            return null;
        }
    }

    public final SecureChars getBuffer() {
        return buffer;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain holder.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SecureCharHolder that = (SecureCharHolder) o;

        // Equality and hashCode both follow the buffer, so two holders match exactly when their
        // buffers are equal or both are absent.
        if (buffer != null) {
            return buffer.equals(that.buffer);
        } else {
            return that.buffer == null;
        }
    }

    @Override
    public int hashCode() {
        return buffer != null ? buffer.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns null, not a string, for a wiped holder.
        return buffer != null ? buffer.toString() : null;
    }
}
