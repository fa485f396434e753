/*
 * Walks one XML Signature Transform element and stores each child element, as returned by
 * FingerprintHelper.parseXml, in content. It uses the fixed name Transform, not the starting tag's
 * name, to find its end. It must therefore be called with the parser on a Transform start tag, as
 * Transforms does.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Transform2 implements XmlElement{
    /**
     * Content of the {@code Transform} element
     */
    private List<Object> content;

    /*
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final Transform2 parse21(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();

            // A fresh list is created on each call; children appear in document order.
            content = new ArrayList<>();

            // A nested element also named Transform takes the attribute branch, and its end tag
            // ends this walk.
            while (event != XmlPullParser.END_TAG || !"Transform".equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if("Transform".equals(parser.getName())){
                            final String algorithm = parser.getAttributeValue(null, "Algorithm");
                        }else {
                            content.add(FingerprintHelper.parseXml(parser));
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
        return parse21(parser);
    }
}
