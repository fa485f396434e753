package hr.telleza.android.credem.di;

/**
 * The DSKPP MAC algorithm: offered in the client hello, named on the server's Mac, and the digest
 * that sizes the MAC key.
 */
public enum DigestAlgorithm {
    /**
     * 32 bytes is the SHA-256 output length, which also sizes the MAC key.
     */
    SHA256("urn:ietf:params:xml:ns:keyprov:dskpp:prf-sha256", 32);

    private final String uri;
    private final int digestLength;

    DigestAlgorithm(String uri, int digestLength) {
        this.uri = uri;
        this.digestLength = digestLength;
    }

    /**
     * Null or unknown input returns null; outer whitespace and line breaks are ignored.
     */
    public static DigestAlgorithm fromUri(String uri) {
        if (FingerprintHelper.isNull(uri)) {
            return null;
        }

        // Line breaks anywhere are stripped, but inner spaces are kept and make the match fail.
        String value = uri.trim().replaceAll("\\n", "").replaceAll("\\r", "");

        for (DigestAlgorithm algorithm : DigestAlgorithm.values()) {
            if (algorithm.uri.equals(value)) {
                return algorithm;
            }
        }

        return null;
    }

    public final String getUri() {
        return uri;
    }

    /**
     * In bytes.
     */
    public final int getDigestLength() {
        return digestLength;
    }
}
