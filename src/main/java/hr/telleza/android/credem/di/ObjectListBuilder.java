/*
 * Parses the same shape as ObjectList, an element with an Algorithm attribute whose child start
 * tags are each passed to FingerprintHelper.parseXml. Here, though, the list is created once with
 * the object and never cleared.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class ObjectListBuilder implements XmlElement {

    /**
     * Because the list is final and never cleared, calling parseList twice on one instance appends
     * the second element's children after the first's.
     */
    private final List<Object> items = new ArrayList<>();

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseList(parser);
    }

    public final ObjectListBuilder parseList(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Algorithm");
                    }
                    else {
                        this.items.add(FingerprintHelper.parseXml(parser));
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
        // Writes nothing and returns null instead of the given serializer.
        return null;
    }
}
