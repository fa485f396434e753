/*
 * Transform whose result is the next transform's default output, concatenated with a fixed
 * one-character temporary buffer.
 */
package hr.telleza.android.credem.di;

final class ChainTransformO extends Transform {

    private Transform next;

    ChainTransformO(
            Transform previous,
            Transform next
    ) {
        super((byte) 0);
        this.next = next;
    }

    @Override
    public final SecureChars transform(
            final char item
    ) {
        SecureChars overflow = SecureChars.fromChars(new char[]{'4'});
        SecureChars result = next.transformDefault()
                .concat(overflow, true);
        // The temporary buffer is cleared only after concat has taken it, and it is not used
        // again.
        overflow.clear();

        return result;
    }
}
