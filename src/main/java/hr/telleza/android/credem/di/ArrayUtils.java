package hr.telleza.android.credem.di;

/**
 * Utility class, supply collections/array helper functions.
 */
public final class ArrayUtils
{
    /**
     * Null-safe array length.
     *
     * @param source Source object to check for null.
     *
     * @return 0 if it is null, array length otherwise.
     */
    public static int safeLength(final Object[] source)
    {
        // A null array counts as length zero, so callers can skip their own null check.
        int result = 0;
        if (null != source)
            result = source.length;

        return result;
    }
}
