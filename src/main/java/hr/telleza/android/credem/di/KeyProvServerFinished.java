/*
 * Holds the server's final message: the response content handled by ResponseElement, a key package
 * and a MAC. parseServerFinished reads it from a pull parser by scanning events up to the closing
 * root tag, handing each known child to its own parser. serialize writes the message back out as a
 * whole document. Both parse entry points lead to parseServerFinished.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class KeyProvServerFinished extends ResponseElement {
    private ServerInfo keyPackage;
    private MacElement mac;

    @Override
    public final ResponseElement parseResponse(XmlPullParser xmlPullParser) {
        return parseServerFinished(xmlPullParser);
    }

    public final ServerInfo getKeyPackage() {
        return this.keyPackage;
    }

    public final MacElement getMac() {
        return this.mac;
    }

    public final void setKeyPackage(ServerInfo serverInfo) {
        this.keyPackage = serverInfo;
    }

    public final void setMac(MacElement macElement) {
        this.mac = macElement;
    }

    /**
     * Writes the whole document, as the client hello does: the root with its Status, then the key
     * package and the MAC, each left out when unset.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.startDocument("utf-8", null);
        xmlSerializer.setPrefix("ns2", XmlNamespaces.xmlDsigNs);
        xmlSerializer.setPrefix("ns4", XmlNamespaces.dskppNs);
        xmlSerializer.setPrefix("ns3", XmlNamespaces.xmlEncNs);
        xmlSerializer.setPrefix("ns5", XmlNamespaces.pskcNs);
        xmlSerializer.setPrefix("ns6", XmlNamespaces.derivedKeyNs);
        // Unlike the client hello, no indent feature is set, and the ns7 and xsi prefixes are not
        // bound.
        xmlSerializer.setPrefix("ns8", XmlNamespaces.pkcs5v2Ns);
        xmlSerializer.startTag(XmlNamespaces.dskppNs, "KeyProvServerFinished");
        // Runs before any child tag, so content written by ResponseElement can still add
        // attributes to the root.
        super.serialize(xmlSerializer);
        if (this.keyPackage != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "KeyPackage");
            this.keyPackage.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "KeyPackage");
        }
        if (this.mac != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "Mac");
            this.mac.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "Mac");
        }
        xmlSerializer.endTag(XmlNamespaces.dskppNs, "KeyProvServerFinished");
        xmlSerializer.endDocument();
        return xmlSerializer;
    }

    @Override
    public final XmlElement parse(XmlPullParser xmlPullParser) {
        return parseServerFinished(xmlPullParser);
    }

    /**
     * Scans from the current event until an END_TAG (3) named KeyProvServerFinished. Each
     * START_TAG (2) of a known child is handed to that child's parser before the loop advances.
     * Any exception stops the scan, and the partly filled object is still returned, so
     * getKeyPackage and getMac may be null afterwards.
     */
    public final KeyProvServerFinished parseServerFinished(XmlPullParser xmlPullParser) {
        try {
            for (int eventType = xmlPullParser.getEventType(); eventType != 3 || !"KeyProvServerFinished".equals(xmlPullParser.getName()); eventType = xmlPullParser.next()) {
                if (eventType == 2 && "KeyProvServerFinished".equals(xmlPullParser.getName())) {
                    // The root's own start tag goes to the superclass parser, which reads the
                    // content serialize writes through super.serialize.
                    super.parseResponse(xmlPullParser);
                } else if (eventType == 2 && "KeyPackage".equals(xmlPullParser.getName())) {
                    this.keyPackage = new ServerInfo().parseElements(xmlPullParser);
                } else if (eventType == 2 && "Extensions".equals(xmlPullParser.getName())) {
                    new ExtensionList().createEmpty();
                } else if (eventType == 2 && "Mac".equals(xmlPullParser.getName())) {
                    // MacElement.parseMac returns on the Mac end tag, so the loop's next call
                    // moves past it.
                    this.mac = new MacElement().parseMac(xmlPullParser);
                } else if (eventType == 2 && "AuthenticationData".equals(xmlPullParser.getName())) {
                    new KeyDerivationParams().getEmptyInstance();
                }
            }
        } catch (XmlPullParserException e) {
            // Errors are printed or swallowed here; the method returns this in every case.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {}
        return this;
    }
}
