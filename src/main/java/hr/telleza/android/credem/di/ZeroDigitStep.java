/*
 * Chain link whose transform ignores op, builds a one-character temporary buffer, appends it to
 * the source link's toWrapper result with flag true, and clears the temporary buffer afterwards.
 */
package hr.telleza.android.credem.di;

/**
 * Chain link that combines the source's result with a single '0' character.
 */
final class ZeroDigitStep extends Transform {
    private ObfuscatedCharChain source;

    ZeroDigitStep(ObfuscatedCharChain caller, ObfuscatedCharChain source) {
        super((byte) 0);
        this.source = source;
    }

    @Override
    public final SecureChars transform(char op) {
        final SecureChars input = SecureChars.fromChars(new char[]{'0'});
        final SecureChars result = source.toWrapper().append(input, true);
        input.clear();
        return result;
    }

}
