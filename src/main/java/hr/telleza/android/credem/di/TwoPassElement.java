/*
 * Wraps a KeyProtectionList in a TwoPass tag of the dskppNs namespace when writing; reading is not
 * offered.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class TwoPassElement implements XmlElement {
    private KeyProtectionList twoPass;

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // A null list writes nothing, so an enclosing SupportedProtocolVariants tag would stay
        // empty.
        if (this.twoPass != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "TwoPass");
            this.twoPass.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "TwoPass");
        }
        return xmlSerializer;
    }

    public final void setTwoPass(KeyProtectionList keyProtectionList) {
        this.twoPass = keyProtectionList;
    }

    // Parsing is not supported for this element
    @Override
    public final XmlElement parse(XmlPullParser xmlPullParser) {
        // Runs both DeviceCheck calls and returns null instead of a parsed element.
        DeviceCheck.checkEnvironment();
        DeviceCheck.checkIntegrity();
        return null;
    }
}
