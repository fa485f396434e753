/*
 * Holds a derived-key container: the Algorithm attribute of the enclosing tag plus a list of
 * nested DerivedKey children. Parsing walks the pull parser from the container's start tag to its
 * matching end tag and hands each DerivedKey child to an XmlValue reader typed for
 * EncryptedKeyInfo2. Serializing writes the attribute and then wraps each stored child in a
 * DerivedKey tag.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class DerivedKeyElement implements XmlElement {
    private List<Object> elements;
    private String algorithm;

    /**
     * Writes the Algorithm attribute and each nested DerivedKey; the caller opens the enclosing tag.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        // The attribute has to come before the first child startTag, because an XmlSerializer
        // accepts attributes only directly after the enclosing start tag.
        if (this.algorithm != null) {
            serializer.attribute("", "Algorithm", this.algorithm);
        }
        if (this.elements != null) {
            for (Object element : this.elements) {
                serializer.startTag(XmlNamespaces.derivedKeyNs, "DerivedKey");
                ((XmlElement) element).serialize(serializer);
                serializer.endTag(XmlNamespaces.derivedKeyNs, "DerivedKey");
            }
        }
        return serializer;
    }

    public final void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return this.readDerivedKey(parser);
    }

    /**
     * Expects the parser to sit on the container's own start tag. That tag's name becomes the stop
     * condition, so the loop ends with the parser on the matching end tag.
     */
    public final DerivedKeyElement readDerivedKey(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            String elementName = parser.getName();
            // A fresh list is made on each call, so parsing the same instance twice drops the
            // children from the earlier parse.
            this.elements = new ArrayList();

            while(true) {
                // 2 = START_TAG, 3 = END_TAG
                while(eventType != 3 || !elementName.equals(parser.getName())) {
                    if (eventType == 2) {
                        if (elementName.equals(parser.getName())) {
                            // Algorithm is read only from the container's own start tag, and a
                            // missing attribute leaves the field null.
                            this.algorithm = parser.getAttributeValue((String)null, "Algorithm");
                        } else if ("DerivedKey".equals(parser.getName())) {
                            this.elements.add((new XmlValue(new QName(XmlNamespaces.xmlDsigNs, "DerivedKey"), EncryptedKeyInfo2.class, (String)null)).parse(parser));
                        }
                    }

                    eventType = parser.next();
                }

                return this;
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

    public final String getAlgorithm() {
        return this.algorithm;
    }
}
