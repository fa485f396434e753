/*
 * Static helpers for arrays: zeroing byte or char arrays in place, cutting a char array to a
 * prefix, joining char arrays, plus a factory for an empty list.
 */
package hr.telleza.android.credem.di;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class SecureArrays {

    /**
     * Overwrites every element with zero in place and returns the same array, so the call can be
     * chained.
     */
    public static byte[] wipe(byte[] array) {

        Objects.requireNonNull(array, "array == null");
        Arrays.fill(array, (byte) 0);

        return array;
    }


    public static char[] wipe(char[] array) {

        Objects.requireNonNull(array, "array == null");
        Arrays.fill(array, (char) 0);

        return array;
    }


    public static char[] truncate(char[] array, int requiredLength) {

        Objects.requireNonNull(array, "array == null");

        // A length of zero gives an empty array; a negative length makes the new char array throw
        // NegativeArraySizeException.
        if (requiredLength > array.length) {

            throw new IllegalArgumentException("Specified requiredLength was bigger than current array size. " +
                    "Array size was " + array.length + ", and required length is " + requiredLength);
        }

        if (array.length == requiredLength) {

            // An exact length returns the input itself, not a copy, so changes through either
            // reference affect both.
            return array;

        } else {

            // The input array is left unchanged, so its chars stay in memory unless the caller
            // wipes it.
            char[] truncated = new char[requiredLength];
            System.arraycopy(array, 0, truncated, 0, requiredLength);

            return truncated;
        }
    }


    public static char[] concat(char[] first, char[] second, char[]... more) {

        // Example: lengths 2, 3 and 1 give a 6-char result, with the pieces placed at offsets 0, 2
        // and 5.
        int totalLength = first.length + second.length;

        for (char[] current : more) {

            totalLength += current.length;
        }

        final char[] result = new char[totalLength];

        int offset = 0;

        System.arraycopy(first, 0, result, offset, first.length);
        offset += first.length;

        System.arraycopy(second, 0, result, offset, second.length);
        offset += second.length;

        for (char[] current : more) {

            System.arraycopy(current, 0, result, offset, current.length);
            offset += current.length;
        }

        return result;
    }


    public static <T> List<T> newEmptyList() {

        // With capacity 0 the list allocates no element storage until the first add.
        return new ArrayList<>(0);
    }

}
