/*
 * Transform whose result is the next transform's default output, concatenated with an empty
 * temporary buffer.
 */
package hr.telleza.android.credem.di;

final class ChainTransformR extends Transform {

    private Transform next;

    ChainTransformR(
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
        SecureChars overflow = SecureChars.fromChars(new char[]{});
        SecureChars result = next.transformDefault()
                .concat(overflow, true);
        // The temporary buffer is cleared only after concat has taken it, and it is not used
        // again.
        overflow.clear();

        return result;
    }
}
