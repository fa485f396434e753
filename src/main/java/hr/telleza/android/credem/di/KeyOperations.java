package hr.telleza.android.credem.di;

/**
 * Operations that build new SecureChars from one or more inputs.
 */
public interface KeyOperations {
    SecureChars wrap(SecureChars first);

    SecureChars combine(SecureChars first, SecureChars second);

    SecureChars combineAll(SecureChars[] array, SecureChars second);

    String getName();

    /**
     * Clears the implementation's internal state.
     */
    void reset();
}
