/*
 * Holds the parameter blocks of a key-derivation element. Parsing collects each PBKDF2-params
 * child, wrapped through XmlValue, into one list, and serialize writes each list entry back as a
 * PBKDF2-params element. The list is replaced on each parse and created lazily by getItems, so
 * callers that build an object by hand add entries through the returned list.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Metoda izvođenja ključa; sprema parametre iz elemenata PBKDF2-params.
 */
public final class KeyDerivationMethod implements XmlElement {
    private List<Object> items;

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseKeyDerivation(parser);
    }

    public final KeyDerivationMethod parseKeyDerivation(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            // A new list is made on every call, so parsing the same object twice keeps only the
            // second element's parameters.
            this.items = new ArrayList();
            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Algorithm");
                    }
                    else if ("PBKDF2-params".equals(parser.getName())) {
                        this.items.add(new XmlValue(new QName(XmlNamespaces.xmlDsigNs, "PBKDF2-params"), PbkdfParameters.class, new PbkdfParameters()).parse(parser));
                    }
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }
        catch (Throwable ignored) {
        }
        return this;
    }

    public final List<Object> getItems() {
        if (this.items == null) this.items = new ArrayList();
        return this.items;
    }

    /**
     * Writes each PBKDF2-params item; the caller opens the KeyDerivationMethod tag.
     */
    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        // Each item is cast to XmlElement, so anything added through getItems must implement it or
        // this throws ClassCastException. An empty list writes nothing.
        for (Object item : this.getItems()) {
            serializer.startTag(XmlNamespaces.pkcs5v2Ns, "PBKDF2-params");
            ((XmlElement) item).serialize(serializer);
            serializer.endTag(XmlNamespaces.pkcs5v2Ns, "PBKDF2-params");
        }
        return serializer;
    }
}
