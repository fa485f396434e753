/*
 * Enum holding the single PSKC key-container type, which exposes its URN through getUri.
 */
package hr.telleza.android.credem.di;

public enum PskcContainerType {
    PSKC("urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:dskpp:pskc-key-container");

    private final String uri;

    PskcContainerType(String s) {
        uri = s;
    }

    public final String getUri() {
        return this.uri;
    }
}
