/*
 * Reads and writes the server part of a key package. Parsing walks the pull parser through one
 * element, storing the ServerID text and a KeyContainer parsed as EncryptedKeyInfo. Serializing
 * writes those two back as child elements when they are set. Parsing never throws: parser and I/O
 * errors are printed, and the object comes back with whatever fields were filled before the error.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class ServerInfo implements XmlElement {
    private String serverId;
    private EncryptedKeyInfo keyContainer;

    @Override
    public final XmlElement parse(XmlPullParser p) {
        return this.parseElements(p);
    }

    /**
     * Precondition: the parser is on this element's start tag, whose name is remembered, and the
     * loop runs until the matching END_TAG. Start tags with that same name are skipped, so the
     * opening tag is not handled as a child. Unknown children are passed to
     * FingerprintHelper.parseXml.
     */
    public final ServerInfo parseElements(XmlPullParser p) {
        try {
            int type = p.getEventType();
            String tagName = p.getName();

            while (type != XmlPullParser.END_TAG || !tagName.equals(p.getName())) {
                if (type == XmlPullParser.START_TAG && !tagName.equals(p.getName())) {
                    if ("ServerID".equals(p.getName())) {
                        this.serverId = FingerprintHelper.readText("ServerID", p);
                    } else if ("KeyProtectionMethod".equals(p.getName())) {
                        // KeyProtectionMethod text is read to move past the element but is not
                        // stored.
                        FingerprintHelper.readText("KeyProtectionMethod", p);
                    } else if ("KeyContainer".equals(p.getName())) {
                        this.keyContainer = (new EncryptedKeyInfo()).parse(p);
                    } else {
                        FingerprintHelper.parseXml(p);
                    }
                }

                // Example: for <X><ServerID>s</ServerID></X>, the first event is X's start tag,
                // which is skipped. ServerID's start tag comes next and its text goes into
                // serverId. Further next calls reach X's end tag, and the loop stops there.
                type = p.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A return in finally discards any exception still in flight, unchecked ones included,
            // so callers always get this object back.
            return this;
        }
    }

    public final String getServerId() {
        return serverId;
    }

    /**
     * Writes ServerID and the KeyContainer, each only when set; the caller opens the KeyPackage
     * tag.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer s) throws IOException {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        if (serverId != null) {
            s.startTag(XmlNamespaces.dskppNs, "ServerID").text(serverId).endTag(XmlNamespaces.dskppNs, "ServerID");
        }
        if (keyContainer != null) {
            s.startTag(XmlNamespaces.dskppNs, "KeyContainer");
            keyContainer.serialize(s);
            s.endTag(XmlNamespaces.dskppNs, "KeyContainer");
        }
        return s;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public final void setKeyContainer(EncryptedKeyInfo keyContainer) {
        this.keyContainer = keyContainer;
    }

    public final EncryptedKeyInfo getKeyContainer() {
        return keyContainer;
    }
}
