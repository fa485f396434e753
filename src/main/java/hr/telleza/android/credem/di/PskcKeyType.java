/*
 * Maps PSKC key-type namespace URIs to constants, each carrying a short label. fromNamespace trims
 * the input and strips every carriage return and line feed. It then looks for an exact,
 * case-sensitive match, so the OCRA and OCRA-1 namespaces resolve to different constants. It
 * returns null on null input or when nothing matches.
 */
package hr.telleza.android.credem.di;

public enum PskcKeyType {
    HOTP("urn:ietf:params:xml:ns:keyprov:pskc:hotp", "HOTP"),
    PIN("urn:ietf:params:xml:ns:keyprov:pskc:pin", "PIN"),
    TOTP("urn:ietf:params:xml:ns:keyprov:pskc:totp", "TOTP"),
    OCRA("urn:ietf:params:xml:ns:keyprov:pskc:OCRA", ""),
    OCRA_1("urn:ietf:params:xml:ns:keyprov:pskc:OCRA-1", "OCRA"),
    OCRA_SECURED("urn:telleza-see:params:xml:ns:keyprov:pskc:OCRA-SECURE", "OCRA-2"),
    DFE("urn:telleza-see:params:xml:ns:keyprov:pskc:DFE", "DFE");

    private final String namespace;
    private final String label;

    PskcKeyType(String ns, String alias) {
        this.namespace = ns;
        this.label = alias;
    }

    public final String getLabel() {
        return this.label;
    }

    public static PskcKeyType fromNamespace(String uri) {
        if (FingerprintHelper.isNull(uri)) {
            return null;
        }

        String value = uri.trim().replaceAll("\\n", "").replaceAll("\\r", "");

        for (PskcKeyType type : PskcKeyType.copyValues()) {
            if (type.namespace.equals(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Returns an array the caller may modify without affecting the enum.
     */
    public static PskcKeyType[] copyValues() {
        return PskcKeyType.values().clone();
    }

}
