/*
 * Implements the string helpers and treats null and empty alike in the checks.
 */
package hr.telleza.android.credem.di;

public final class StringHelperImpl implements StringHelper {

    private static final String EMPTY_STRING = "";

    @Override
    public boolean isNullOrEmpty(String s) {

        return (s == null) || s.isEmpty();
    }

    @Override
    public boolean isNotNullOrEmpty(String s) {

        return !isNullOrEmpty(s);
    }

    @Override
    public String nullToEmpty(String s) {

        return valueOrDefault(s, EMPTY_STRING);
    }

    public String valueOrDefault(final String source, final String defaultValue) {

        if (defaultValue == null) {

            throw new IllegalArgumentException("defaultValue == null");
        }

        // An empty source also gets the default, so valueOrDefault("", "x") returns "x".
        return isNullOrEmpty(source) ? defaultValue : source;
    }


    @Override
    public String truncate(final String source, final int length) {

        // Zero is accepted and, for a non-empty source, gives an empty string.
        if (length < 0) {

            final String errorMessage = "Illegal value for length. Was " + length + " but should be greater than 0!";

            throw new IllegalArgumentException(errorMessage);
        }

        if (isNullOrEmpty(source)) {

            return source;
        }

        // Example: truncate("abcdef", 3) gives "abc", while truncate("ab", 3) returns "ab"
        // unchanged; a null source is returned as null.
        if (source.length() < length) {

            return source;
        }

        return source.substring(0, length);
    }

}
