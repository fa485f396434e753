package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the element the parser stands on, with everything inside it, into an XmlNode.
 */
public final class XmlDeserializer {

    /**
     * The parser must be on the element's start tag; it is left on the matching end tag, as the
     * element classes' parse methods leave it.
     */
    public final XmlNode deserialize(XmlPullParser parser) throws XmlPullParserException, IOException {
        XmlNode node = new XmlNode(parser.getName());
        for (int eventType = parser.next(); eventType != XmlPullParser.END_TAG; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                node.children.add(deserialize(parser));
            } else if (eventType == XmlPullParser.TEXT) {
                node.text = node.text == null ? parser.getText() : node.text + parser.getText();
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in " + node.name);
            }
        }
        return node;
    }
}
