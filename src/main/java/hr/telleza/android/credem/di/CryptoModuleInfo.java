/*
 * Reads an element's Extensions children from a pull parser into a list and answers the XmlElement
 * contract through parseElement, which hands straight to parse.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class CryptoModuleInfo implements XmlElement {
  private List<Extension> extensions;

  /**
   * Parsing starts on the element's own start tag and keeps its name. It stops at the matching end
   * tag. Each Extensions child goes to Extension.parse, which runs to that child's end tag, so
   * next() then moves past it.
   */
  public final CryptoModuleInfo parse(XmlPullParser xpp) {
    try {
      int eventType = xpp.getEventType();
      extensions = new ArrayList<Extension>();

      String name = xpp.getName();
      while (eventType != XmlPullParser.END_TAG || !name.equals(xpp.getName())) {

        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if (name.equals(xpp.getName())) {
              break;
            }

            if ("Id".equals(xpp.getName())) {
              FingerprintHelper.readText("Id", xpp);
            } else if ("Extensions".equals(xpp.getName())) {
              extensions.add(new Extension().parse(xpp));
            }

            break;
          default:
            break;
        }
        eventType = xpp.next();
      }
      return this;
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The return in the finally block discards any exception, runtime ones included. The caller
      // always gets this object back, with whatever fields were filled before the failure.
      return this;
    }
  }

  @Override
  public final XmlSerializer serialize(XmlSerializer xmlSerializer) {
    DeviceCheck.GetDeviceId();
    DeviceCheck.check();
    return null;
  }

  @Override
  public final XmlElement parseElement(XmlPullParser xpp) {
    return parse(xpp);
  }
}
