/*
 * Evaluates its target through transformDefault() and returns it concatenated with the single
 * character '7', clearing the temporary suffix buffer afterwards.
 */
package hr.telleza.android.credem.di;

final class WrappedTransformF extends Transform {

    private Transform target;

    WrappedTransformF(Transform other, Transform target) {
        super((byte) 0);
        this.target = target;
    }

    @Override
    public final SecureChars transform(char c) {
        SecureChars suffix = SecureChars.fromChars(new char[]{'7'});

        SecureChars result = target.transformDefault().concat(suffix, true);
        suffix.clear();

        return result;
    }
}
