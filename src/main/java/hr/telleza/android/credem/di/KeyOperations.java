package hr.telleza.android.credem.di;

/**
 * Operations that build new SecureChars from one or more inputs.
 */
public interface KeyOperations {
    SecureChars compute(SecureChars first);

    SecureChars compute(SecureChars first, SecureChars second);

    SecureChars compute(SecureChars[] array, SecureChars second);

    String getName();

    /**
     * Clears the implementation's internal state.
     */
    void reset();
}
