/*
 * Reads one EncryptionProperty element. Attributes of its own start tag go into a QName-keyed map,
 * and each nested start tag is handed to FingerprintHelper.parseXml, whose result is appended to
 * children. Parsing runs from the element's start tag to its matching end tag.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class EncryptionPropertyElement implements XmlElement {
    private List<Object> children;
    private Map<QName, String> attributes = new HashMap();

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();

        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return this.readEncryptionProperty(parser);
    }

    /**
     * Starts on this element's start tag and finishes on its matching end tag. The container
     * reader depends on that end position to carry on with its own next().
     */
    public final EncryptionPropertyElement readEncryptionProperty(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            String elemName = parser.getName();
            // Both collections are replaced at the start of every read, so attributes or children
            // from an earlier parse do not survive.
            this.attributes = new HashMap();
            this.children   = new ArrayList();

            // 2 = START_TAG, 3 = END_TAG
            for(; eventType != 3 || !elemName.equals(parser.getName()); eventType = parser.next()) {
                if (eventType == 2) {
                    if (elemName.equals(parser.getName())) {
                        for(int i = 0; i < parser.getAttributeCount() - 1; ++i) {
                            String attributeName = parser.getAttributeName(i);

                            // Target and Id are read but not put in the map. Every other attribute
                            // is stored under its name.
                            if ( attributeName.equals("Target") || attributeName.equals("Id")) {
                                parser.getAttributeValue(i);
                            } else {
                                // QName(String) sets only the local part, so the map key carries
                                // no namespace.
                                QName attribName = new QName(parser.getAttributeName(i));
                                this.attributes.put(attribName, parser.getAttributeValue(i));
                            }
                        }
                    } else {
                        // Every nested start tag is delegated to parseXml, whatever its name, and
                        // the results are appended in document order.
                        this.children.add(FingerprintHelper.parseXml(parser));
                    }
                }

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure keeps what was read so far
        }

        return this;
    }
}
