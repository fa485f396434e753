/*
 * Holds a mixed list of protection entries and writes them in list order. A String becomes a
 * SupportedKeyProtectionMethod text element, and a KeyInfo writes its own content inside a Payload
 * element. Entries of any other type, and null entries (instanceof is false for null), are skipped
 * and write nothing. The list is created on first use, and parse only runs the SecurityChecks and
 * returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyProtectionList implements XmlElement {

    private List<Object> protectionMethods;

    public final List<Object> getProtectionMethods() {
        if (protectionMethods == null) {
            protectionMethods = new ArrayList<>();
        }

        return protectionMethods;
    }

    @Override
    public final XmlElement parse(XmlPullParser p) {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        Iterator iterator = this.getProtectionMethods().iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            String value;
            if (key instanceof String) {
                value = (String) key;
                output.startTag(XmlNamespaces.dskppNs, "SupportedKeyProtectionMethod")
                        .text(value)
                        .endTag(XmlNamespaces.dskppNs, "SupportedKeyProtectionMethod");
            } else if (key instanceof KeyInfo) {
                output.startTag(XmlNamespaces.dskppNs, "Payload");
                ((KeyInfo) key).serialize(output);
                output.endTag(XmlNamespaces.dskppNs, "Payload");
            }
        }

        return output;
    }
}
