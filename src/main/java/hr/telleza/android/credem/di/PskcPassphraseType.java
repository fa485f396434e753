/*
 * Single-constant enum that gives the passphrase-wrap schema URN through getUri.
 */
package hr.telleza.android.credem.di;

public enum PskcPassphraseType {
    PASS_PHRASE_WRAP("urn:ietf:params:xml:schema:ietf.params.xml.ns.keyprov:dskpp:passphrase-wrap");

    private final String uri;

    PskcPassphraseType(String s) {
        uri = s;
    }

    public final String getUri() {
        return this.uri;
    }
}
