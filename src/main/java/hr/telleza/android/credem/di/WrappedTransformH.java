/*
 * Returns the target chain's transformDefault() value concatenated with an empty SecureChars;
 * neither the input character nor the first constructor argument is used.
 */
package hr.telleza.android.credem.di;

final class WrappedTransformH extends Transform {

    private Transform target;

    WrappedTransformH(Transform other, Transform target) {
        super((byte) 0);
        this.target = target;
    }

    @Override
    public final SecureChars transform(char c) {
        SecureChars emptyChars = SecureChars.fromChars(new char[]{});

        SecureChars result = target.transformDefault().concat(emptyChars, true);
        emptyChars.clear();

        return result;
    }
}
