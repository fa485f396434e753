package hr.telleza.android.credem.di;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A simple hashing utility class.
 */
public final class Hashing {

    /**
     * Algorithm identifier
     */
    private static final SecureChars SHA_ALGORITHM = Transform.create().chainV2().chainT().chainAp().chainAs().chainAn().chainR2().chainZ().transformDefault();

    /**
     * Digests the data using the configured algorithm.
     *
     * @param data data to be digested
     * @return data digest
     * @throws java.security.NoSuchAlgorithmException if hashing algorithm is not supported on the device.
     */
    public static byte[] digest(byte[] data) throws NoSuchAlgorithmException {
        final byte[] result;
        // A new MessageDigest per call, since instances keep state and are not thread-safe; an
        // unsupported name throws NoSuchAlgorithmException, which both pin checkers turn into a
        // rejection.
        final MessageDigest digest = MessageDigest.getInstance(SHA_ALGORITHM.toString());
        result = digest.digest(data);
        return result;
    }

}
