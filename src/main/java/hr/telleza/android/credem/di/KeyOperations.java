/*
 * Key operations taking one SecureChars, two, or an array plus one. The compute overloads route by
 * argument shape: compute(a) calls wrap, compute(a, b) calls combine and compute(array, b) calls
 * combineAll.
 */
package hr.telleza.android.credem.di;

public interface KeyOperations {
    SecureChars wrap(SecureChars first);

    SecureChars combine(SecureChars first, SecureChars second);

    SecureChars combineAll(SecureChars[] array, SecureChars second);

    /*
     * The name the cipher callbacks call each operation by.
     */
    default SecureChars compute(SecureChars first) {
        return wrap(first);
    }

    default SecureChars compute(SecureChars first, SecureChars second) {
        return combine(first, second);
    }

    default SecureChars compute(SecureChars[] array, SecureChars second) {
        return combineAll(array, second);
    }

    String getName();

    void reset();
}
