/*
 * Reads an element that carries an Algorithm attribute and gathers each of its child start tags,
 * parsed by FingerprintHelper.parseXml, into a list that is replaced at every parse. serialize
 * writes nothing and returns null, so it cannot be chained like the XmlElement serializers that
 * return the serializer.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Element s atributom Algorithm čiji se podelementi spremaju kao generički objekti.
 */
public final class ObjectList implements XmlElement {
    private List<Object> items;

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseObjectList(parser);
    }

    public final ObjectList parseObjectList(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String tagName = parser.getName();
            this.items = new ArrayList();
            // Runs until the end tag whose name matches the start tag the parser was on when
            // called; each child start tag adds one item.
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
        return null;
    }

}
