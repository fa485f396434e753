package hr.telleza.android.credem.di;

/**
 * The chain type the char steps (EmptyCharStep*, ZeroDigitStep) are written against. Transform is
 * the one chain that implements it: toWrapper() is its terminal result.
 */
abstract class ObfuscatedCharChain {

    public abstract SecureChars transform(char c);

    /**
     * Package-private, so only chains in this package give the terminal result.
     */
    abstract SecureChars toWrapper();
}
