/*
 * One predicate per status-word constant for classifying a CryptoException; StatusWordCheckerImpl
 * compares getStatusWord against fixed ints.
 */
package hr.telleza.android.credem.di;

public interface StatusWordChecker {

    boolean isCode89(CryptoException cryptoException);

    boolean isCode8D(CryptoException cryptoException);

    boolean isCode83(CryptoException cryptoException);

    boolean isCode21(CryptoException cryptoException);

    boolean isCode20(CryptoException cryptoException);

}
