/*
 * Collects the EncryptionProperty children of one container element into a list by walking the
 * pull parser from the container's start tag to its matching end tag.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class EncryptionPropertiesElement implements XmlElement {
    private List<EncryptionPropertyElement> properties;

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();

        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return this.readEncryptionProperties(parser);
    }

    /**
     * Precondition: the parser is on the container's start tag. The method finishes with it on the
     * matching end tag.
     */
    public final EncryptionPropertiesElement readEncryptionProperties(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            String elementName = parser.getName();
            // The list is replaced on every read, so a second parse replaces the earlier
            // properties instead of adding to them.
            this.properties = new ArrayList();

            while(true) {
                // 2 = START_TAG, 3 = END_TAG
                while(eventType != 3 || !elementName.equals(parser.getName())) {
                    if (eventType == 2) {
                        if (elementName.equals(parser.getName())) {
                            parser.getAttributeValue((String)null, "Id");
                        } else if ("EncryptionProperty".equals(parser.getName())) {
                            // The child reader stops on that child's own end tag, so the next()
                            // below moves past it and the child's inner tags are not seen again by
                            // this loop.
                            this.properties.add((new EncryptionPropertyElement()).readEncryptionProperty(parser));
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
}
