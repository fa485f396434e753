/*
 * Contract that derives a pair of Token2 from a salt, a modulus and an identifier, and signals
 * failure with CryptoException.
 */
package hr.telleza.android.credem.di;

public interface KeyPairDeriver {

    Pair<Token2, Token2> deriveKeyPair(SecureChars salt, SecureChars modulus, SecureChars identifier) throws CryptoException;
}
