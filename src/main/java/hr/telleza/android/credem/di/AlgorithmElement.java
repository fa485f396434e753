/*
 * Consumes one XML element and all its children from a pull parser, so callers can skip past it.
 * It reads the Algorithm attribute and any Parameters child text without keeping either. parse and
 * readElement take the same path.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AlgorithmElement implements XmlElement
{

    public AlgorithmElement readElement(XmlPullParser parser) {
        try {

            int eventType = parser.getEventType();
            String startName = parser.getName();
            // Runs from the start tag the parser is on to the end tag with the same name, so the
            // whole subtree is consumed.
            while (!(eventType == XmlPullParser.END_TAG && startName.equals(parser.getName()))) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (startName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Algorithm");
                    } else if ("Parameters".equals(parser.getName())) {
                        FingerprintHelper.readText("Parameters", parser);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure while parsing is ignored
        }
        // Returns this whether the walk finished or an error was caught, so a failure shows only
        // as a stack trace or not at all.
        return this;
    }


    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        return null;
    }

    @Override
    public XmlElement parse(XmlPullParser parser) {
        return readElement(parser);
    }
}
