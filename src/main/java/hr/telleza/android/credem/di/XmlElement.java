/*
 * Contract for XML-backed objects: serialize writes the object's content to an XmlSerializer, and
 * parse reads the object from an XmlPullParser and returns the resulting element.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public interface XmlElement {
    XmlSerializer serialize(XmlSerializer serializer) throws IOException;

    XmlElement parse(XmlPullParser parser) throws CryptoException;

    /**
     * The name some element classes give their parse method.
     */
    default XmlElement parseElement(XmlPullParser parser) throws CryptoException {
        return parse(parser);
    }
}
