/*
 * Writes the authentication code part of a request: an optional ClientID text element, then an
 * optional AuthenticationCodeMac element whose children come from the KeyDerivationParams given to
 * setMac. A part is left out when its field is null. parse only runs the SecurityChecks and
 * returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class AuthenticationCodeElement implements XmlElement {

    private KeyDerivationParams mac;
    private String clientId;

    @Override
    public final XmlElement parse(XmlPullParser p) {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        if (clientId != null) {
            output.startTag(XmlNamespaces.dskppNs, "ClientID").text(clientId).endTag(XmlNamespaces.dskppNs, "ClientID");
        }

        if (mac != null) {
            output.startTag(XmlNamespaces.dskppNs, "AuthenticationCodeMac");
            mac.serialize(output);
            output.endTag(XmlNamespaces.dskppNs, "AuthenticationCodeMac");
        }

        return output;
    }

    public final void setMac(KeyDerivationParams pbkdf2Params) {
        this.mac = pbkdf2Params;
    }

    public final void setClientId(String serverIdHash) {
        this.clientId = serverIdHash;
    }
}
