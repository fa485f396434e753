/*
 * Turns an identifier into grouped hex text. It feeds the identifier's characters, a fixed salt,
 * an iteration count and a key length into a SecretKeyFactory, then digests the derived key's
 * encoded bytes with MessageDigest. It hex-encodes that digest and hands it to the injected
 * OcraUtils for splitting. Algorithm names and numeric parameters are static constants built
 * through CharChain, and any provider or key spec failure reaches the caller as the unchecked
 * HashException.
 */
package hr.telleza.android.credem.di;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class IdentifierHasher {

    /**
     * Unchecked wrapper, so the checked JCA exceptions raised while building the factory, key or
     * digest reach callers of hashIdentifier without a throws clause.
     */
    public static final class HashException extends RuntimeException {
        public HashException() {
            super();
        }

        public HashException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Algorithm name passed to SecretKeyFactory.getInstance. If no provider offers it, every
     * hashIdentifier call throws HashException.
     */
    private static final SecureChars KEY_FACTORY_ALGORITHM = CharChain.transform()
            .chainU()
            .chainY()
            .chainAq()
            .chainC2()
            .chainAt()
            .chainAn()
            .chainQ2()
            .chainAl()
            .chainS2()
            .chainI()
            .chainT()
            .chainAi()
            .chainM2()
            .chainP2()
            .chainV2()
            .chainT()
            .chainAp()
            .chainH2()
            .transformDefault();
    /**
     * Algorithm name for MessageDigest.getInstance, applied to the derived key's encoded bytes.
     */
    private static final SecureChars DIGEST_ALGORITHM = CharChain.transform()
            .chainV2()
            .chainT()
            .chainAp()
            .chainH2()
            .transformDefault();
    /**
     * Salt source: its bytes pass through NoOpCipher's encrypt before reaching PBEKeySpec.
     * Changing any call here changes every hash produced, so hashes computed earlier would no
     * longer match new ones.
     */
    private static final SecureChars SALT_KEY = CharChain.transform()
            .chainJ2()
            .chainL2()
            .chainAh()
            .chainJ()
            .chainS()
            .chainJ2()
            .chainI()
            .chainF()
            .chainAl()
            .chainK()
            .chainL2()
            .chainI()
            .chainAh()
            .chainK2()
            .chainK()
            .chainAe()
            .chainT2()
            .chainA()
            .chainAm()
            .chainO2()
            .chainAe()
            .chainR2()
            .chainO2()
            .chainAm()
            .chainI2()
            .chainK2()
            .chainAe()
            .chainAn()
            .chainT2()
            .chainA()
            .chainO2()
            .chainAm()
            .chainI2()
            .chainS2()
            .chainAj()
            .chainAn()
            .chainT2()
            .chainO2()
            .chainAg()
            .chainO2()
            .chainJ2()
            .chainP2()
            .chainO2()
            .chainI2()
            .chainS2()
            .chainG()
            .chainK2()
            .chainP2()
            .chainO2()
            .chainAm()
            .chainI2()
            .chainT2()
            .chainA()
            .chainAe()
            .chainO2()
            .chainAm()
            .chainAe()
            .chainAm()
            .chainI2()
            .chainL2()
            .chainAe()
            .chainG2()
            .chainM2()
            .chainS2()
            .chainO2()
            .chainP2()
            .chainAm()
            .chainI2()
            .chainK2()
            .chainAg()
            .chainG2()
            .chainO2()
            .chainD()
            .chainM2()
            .chainG()
            .chainK2()
            .chainP2()
            .chainG2()
            .chainO2()
            .chainAm()
            .chainD()
            .chainG()
            .chainAe()
            .chainAg()
            .chainM2()
            .chainR2()
            .chainO2()
            .chainD()
            .chainAj()
            .chainS2()
            .chainR()
            .chainG()
            .chainD()
            .transformDefault();
    /**
     * Parsed from its SecureChars text at class initialization. Text that is not a decimal int
     * throws NumberFormatException there, and IdentifierHasher then fails to load with
     * ExceptionInInitializerError.
     */
    private static final int ITERATION_COUNT = Integer.parseInt(CharChain.transform()
            .chainH2()
            .chainD()
            .chainD()
            .chainD()
            .transformDefault()
            .toString());
    /**
     * Length in bits that PBEKeySpec asks the factory to derive; it fixes the size of the encoded
     * key that is digested afterwards.
     */
    private static final int KEY_LENGTH = Integer.parseInt(CharChain.transform()
            .chainAn()
            .chainR2()
            .chainZ()
            .transformDefault()
            .toString());
    /**
     * Group size passed to splitIntoGroups together with the '-' separator.
     */
    private static final int ENCODED_LENGTH = Integer.parseInt(CharChain.transform()
            .chainAm()
            .transformDefault()
            .toString());
    private final OcraUtils encoder;

    public IdentifierHasher(OcraUtils encoder) {
        this.encoder = encoder;
    }

    /**
     * Turns the spec into a key. An InvalidKeySpecException is printed and rethrown as
     * HashException, with the original kept as its cause.
     */
    private static SecretKey deriveSecret(PBEKeySpec spec, SecretKeyFactory keyFactory) {
        try {
            return keyFactory.generateSecret(spec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            throw new HashException("Invalid key received for generating secret.", e);
        }
    }

    /**
     * Builds a new factory on each call, so concurrent hashIdentifier calls never share a factory
     * instance.
     */
    private static SecretKeyFactory createKeyFactory() {
        try {
            return SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new HashException("No algorithm found for SecretKeyFactory.", e);
        }
    }

    /**
     * Builds a new MessageDigest on each call. That matters because a MessageDigest keeps running
     * state between update and digest.
     */
    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(DIGEST_ALGORITHM.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new HashException("No algorithm found for SHA-1.", e);
        }
    }

    /**
     * Derives a key from the given identifier, digests it and returns the hex digest split into groups.
     *
     * @param identifier Identifier to hash, must not be empty.
     * @return Hashed identifier.
     */
    public final String hashIdentifier(SecureChars identifier) {
        // A null identifier fails with NullPointerException and an empty one with
        // IllegalArgumentException, both before any key material is built.
        Objects.requireNonNull(identifier);
        if (identifier.length() == 0) {
            throw new IllegalArgumentException("Identifier cannot be empty string.");
        }
        char[] idChars = identifier.copyChars();

        // PBEKeySpec's arguments are, in order, the char array, the salt bytes, the iteration
        // count and the key length in bits. The salt here is SALT_KEY's bytes encrypted through
        // NoOpCipher with a null IV.
        PBEKeySpec spec = new PBEKeySpec(idChars,
                SALT_KEY.getBytes().encrypt(NoOpCipher.getInstance(), null),
                ITERATION_COUNT,
                KEY_LENGTH);
        SecretKeyFactory keyFactory = createKeyFactory();
        SecretKey secret = deriveSecret(spec, keyFactory);

        MessageDigest digest = createDigest();
        // digest(byte[]) hashes the derived key's encoded bytes in one call and resets the digest
        // afterwards.
        byte[] digestBytes = digest.digest(secret.getEncoded());

        final String hex = HexEncoder.toHex(digestBytes);
        // The hex text from HexEncoder goes to OcraUtils.splitIntoGroups with '-' and
        // ENCODED_LENGTH, and that method's result is returned unchanged.
        return encoder.splitIntoGroups(hex, '-', ENCODED_LENGTH);
    }
}
