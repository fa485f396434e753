/*
 * Implements each StatusWordChecker predicate as a single equality test of the exception's status
 * word against an int constant; a null exception throws NullPointerException.
 */
package hr.telleza.android.credem.di;

public final class StatusWordCheckerImpl implements StatusWordChecker {

    @Override
    public boolean isCode89(CryptoException cryptoException) {
        // A negative constant matches only when getStatusWord returns that same negative int.
        return cryptoException.getStatusWord() == (int) (-119);
    }

    @Override
    public boolean isCode8D(CryptoException cryptoException) {
        return cryptoException.getStatusWord() == (int) (-115);
    }

    @Override
    public boolean isCode83(CryptoException cryptoException) {
        return cryptoException.getStatusWord() == (int) (-125);
    }

    @Override
    public boolean isCode21(CryptoException cryptoException) {
        return cryptoException.getStatusWord() == (int) 33;
    }

    @Override
    public boolean isCode20(CryptoException cryptoException) {
        return cryptoException.getStatusWord() == (int) 32;
    }

}
