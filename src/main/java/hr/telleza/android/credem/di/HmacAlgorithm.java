package hr.telleza.android.credem.di;

/**
 * The PSKC MACMethod algorithm that protects each key value.
 */
public enum HmacAlgorithm {
    HMAC_SHA1("http://www.w3.org/2000/09/xmldsig#hmac-sha1");

    private final String uri;

    HmacAlgorithm(String uri) {
        this.uri = uri;
    }

    /**
     * Null or unknown input returns null; outer whitespace and line breaks are ignored.
     */
    public static HmacAlgorithm fromUri(String uri) {
        if (FingerprintHelper.isNull(uri)) {
            return null;
        }

        // Line breaks are removed anywhere in the value, not only at the ends, so a URI wrapped
        // across lines still matches.
        String value = uri.trim().replaceAll("\\n", "").replaceAll("\\r", "");

        for (HmacAlgorithm algorithm : HmacAlgorithm.values()) {
            if (algorithm.uri.equals(value)) {
                return algorithm;
            }
        }

        return null;
    }

    public final String getUri() {
        return uri;
    }
}
