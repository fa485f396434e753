/*
 * Walks a reference element from its start tag to the matching end tag. It reads the URI attribute
 * and passes a Transforms child to Transforms.parseTransforms, but keeps nothing it reads on the
 * object. serialize writes nothing and returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class XmlReference implements XmlElement {

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseReference(parser);
    }

    public final XmlReference parseReference(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String tagName = parser.getName();
            // The parser must be on the reference's start tag when this is called. A parse or I/O
            // error prints its stack trace, other failures are dropped, and this object is
            // returned either way.
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "URI");
                    }
                    else if ("Transforms".equals(parser.getName())) {
                        new Transforms().parseTransforms(parser);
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

    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        return null;
    }
}
