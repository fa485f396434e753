/*
 * Chain link whose transform ignores op, appends an empty temporary buffer to the source link's
 * toWrapper result with flag true, then clears that buffer.
 */
package hr.telleza.android.credem.di;

final class EmptyCharStepC extends Transform {
    private ObfuscatedCharChain source;

    EmptyCharStepC(ObfuscatedCharChain caller, ObfuscatedCharChain source) {
        super((byte) 0);
        this.source = source;
    }

    @Override
    public final SecureChars transform(char op) {
        final SecureChars input = SecureChars.fromChars(new char[]{});
        final SecureChars result = source.toWrapper().append(input, true);
        input.clear();
        return result;
    }

}
