/*
 * Maps XML-encryption algorithm URIs to the two supported constants. fromUri returns null for null
 * input or an unknown URI. Otherwise it trims the value, removes every line break, and compares
 * exactly, so a URI that arrives with leading spaces and a trailing newline still matches.
 */
package hr.telleza.android.credem.di;

public enum PskcEncryptionAlgorithm {
    AES_CBC_128("http://www.w3.org/2001/04/xmlenc#aes128-cbc"),
    AES128_KEY_WRAP("http://www.w3.org/2001/04/xmlenc#kw-aes128");

    private String uri;

    PskcEncryptionAlgorithm(String s) {
        uri = s;
    }

    public static PskcEncryptionAlgorithm fromUri(String uri) {

        if (FingerprintHelper.isNull(uri)){
            return null;
        }

        String value = uri.trim().replaceAll("\\n","").replaceAll("\\r","");

        for (PskcEncryptionAlgorithm encType : PskcEncryptionAlgorithm.copyValues()) {
            if (encType.uri.equals(value)) {
                return encType;
            }
        }

        return null;
    }

    public static PskcEncryptionAlgorithm[] copyValues() {
        return PskcEncryptionAlgorithm.values().clone();
    }

    public final String getUri() {
        return uri;
    }
}
