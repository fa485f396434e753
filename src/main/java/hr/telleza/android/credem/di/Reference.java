/*
 * Walks an XML Signature Reference element to its matching end tag; the class has no fields, so
 * parsing keeps none of it. Children are read by their own parsers so each subtree is consumed as
 * a unit. Transforms goes through Transforms.parse22, DigestMethod through ObjectList, and
 * DigestValue is read as Base64 text.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Reference implements XmlElement{
    /**
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final Reference parse16(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();
            final String currentTag = parser.getName();

            // The parser must be on the Reference start tag, because the end condition compares
            // against the name read there.
            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if(currentTag.equals(parser.getName())){
                            String id = parser.getAttributeValue(null, "Id");
                            String uri = parser.getAttributeValue(null, "URI");
                            String type = parser.getAttributeValue(null, "Type");
                        }
                        else if ("Transforms".equals(parser.getName())) {
                            Transforms transforms = new Transforms();
                            // On normal return, parse22 leaves the parser on the Transforms end
                            // tag, so this loop does not visit the Transform children.
                            transforms = transforms.parse22(parser);
                        }
                        else if ("DigestMethod".equals(parser.getName())) {
                            new ObjectList().parseObjectList(parser);
                        }
                        else if ("DigestValue".equals(parser.getName())) {
                            // Malformed Base64 makes decode throw. The catch below then ends the
                            // walk early, with the parser still inside the Reference.
                            byte[] DigestValue = Base64.decode(FingerprintHelper.readText("DigestValue", parser), Base64.DEFAULT);
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure keeps what has been parsed so far
        }
        // SignedInfo adds this instance to its references list whatever point the walk reached.
        return this;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return parse16(parser);
    }
}
