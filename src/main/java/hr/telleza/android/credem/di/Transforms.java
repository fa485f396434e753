/*
 * Walks an XML Signature Transforms element to its matching end tag. Each Transform child becomes
 * a Transform2, kept in document order in transforms. Other children are stepped over by the loop
 * itself, so their descendants are visited too, and any Transform among them is also collected.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Transforms implements XmlElement{
    private List<Transform2> transforms;

    /*
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final Transforms parse22(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();
            // Each call starts a fresh list, dropping the Transform2 entries from any earlier
            // parse.
            transforms = new ArrayList<>();
            final String currentTag = parser.getName();

            // The parser must be on the Transforms start tag, whose name ends the loop.
            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if("Transform".equals(parser.getName())){
                            final Transform2 transform2 = new Transform2();
                            // parse21 stops on the Transform end tag, so the next iteration moves
                            // past it.
                            this.transforms.add(transform2.parse21(parser));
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
        return parse22(parser);
    }

    // the name XmlReference calls
    public final Transforms parseTransforms(final XmlPullParser parser) {
        return parse22(parser);
    }
}
