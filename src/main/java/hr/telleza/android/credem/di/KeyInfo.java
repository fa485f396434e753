/*
 * Wraps one child element in a KeyInfo tag of the XML digital signature namespace when writing;
 * reading is not offered.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyInfo implements XmlElement {
    private Object keyInfo;

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // With no child set, nothing is written, not even an empty tag; the child must implement
        // XmlElement for the cast to succeed.
        if (this.keyInfo != null) {
            xmlSerializer.startTag(XmlNamespaces.xmlDsigNs, "KeyInfo");
            ((XmlElement) this.keyInfo).serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.xmlDsigNs, "KeyInfo");
        }
        return xmlSerializer;
    }

    public final void setKeyInfo(Object obj) {
        this.keyInfo = obj;
    }

    // Parsing is not supported for this element
    @Override
    public final XmlElement parse(XmlPullParser xmlPullParser) {
        // Calls the two DeviceCheck methods and returns null, so callers get no parsed object.
        DeviceCheck.checkEnvironment();
        DeviceCheck.checkIntegrity();
        return null;
    }
}
