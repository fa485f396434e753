/*
 * Namespace URIs for the XML signature, encryption, key-provisioning, PSKC, derived-key, PKCS #5
 * v2 and schema-instance vocabularies. They are kept as public static fields that any code in the
 * program can read.
 */
package hr.telleza.android.credem.di;

public final class XmlNamespaces {
    public static String xmlDsigNs = "http://www.w3.org/2000/09/xmldsig#";
    public static String dskppNs = "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:dskpp";
    public static String xmlEncNs = "http://www.w3.org/2001/04/xmlenc#";
    public static String pskcNs = "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:pskc";
    public static String derivedKeyNs = "http://www.w3.org/2009/xmlsec-derivedkey#";
    /**
     * Holds the same URI as xmlEncNs, so the two names refer to the same namespace.
     */
    public static String xmlEncFallbackNs = "http://www.w3.org/2001/04/xmlenc#";
    public static String pkcs5v2Ns = "http://www.rsasecurity.com/rsalabs/pkcs/schemas/pkcs-5v2-0#";
    public static String xmlSchemaInstanceNs = "http://www.w3.org/2001/XMLSchema-instance";
}
