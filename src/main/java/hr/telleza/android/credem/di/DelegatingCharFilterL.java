package hr.telleza.android.credem.di;

final class DelegatingCharFilterL extends Transform {
    private Transform delegate;

    DelegatingCharFilterL(Transform keep, Transform delegate) {
        super((byte) 0);
        this.delegate = delegate;
    }

    /**
     * Joins the delegate's default chars with a fixed token, then wipes the token. The argument is not used.
     */
    @Override
    public final SecureChars transform(char c) {
        SecureChars token = SecureChars.fromChars(new char[0]);
        SecureChars result = delegate.transformDefault().concat(token, true);
        token.clear();
        return result;
    }
}
