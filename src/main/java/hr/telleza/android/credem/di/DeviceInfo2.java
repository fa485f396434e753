/*
 * Holds device details from a PSKC DeviceInfo element: manufacturer, serial number, model, issue
 * number, binding, validity dates and extensions. parse fills them by scanning the element's
 * children from its start tag to its matching end tag. serialize writes them back as child
 * elements only, each one only when its field is set. The caller must therefore open and close the
 * DeviceInfo tag around serialize, as KeyPackage does.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class DeviceInfo2 implements XmlElement {
  private String manufacturer;
  private String serialNo;
  private String model;
  private String issueNo;
  /**
   * Filled from either a DeviceBinding or a UserId child, and whichever comes later in the
   * document wins. It is always written back as DeviceBinding, so a UserId read by parse comes out
   * under that name.
   */
  private String deviceBinding;
  /**
   * Both dates are read by FingerprintHelper.readDate. They are written back with toString, which
   * for XMLGregorianCalendar gives its lexical XML form.
   */
  private XMLGregorianCalendar startDate;
  private XMLGregorianCalendar expiryDate;
  private List<Extension> extensions;

  public final DeviceInfo2 parse(XmlPullParser xmlPullParser) {
    try {
      int eventType = xmlPullParser.getEventType();

      // Each parse call makes a new list, so parsing the same object twice drops the extensions
      // collected the first time.
      extensions = new ArrayList<Extension>();
      String name = xmlPullParser.getName();
      // The loop runs until it reaches an end tag carrying the name of the element it started on.
      // Child start tags with unknown names are passed over without being stored.
      while (eventType != XmlPullParser.END_TAG || !name.equals(xmlPullParser.getName())) {
        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String deviceBinding;

            if ("Manufacturer".equals(xmlPullParser.getName())) {
              manufacturer = FingerprintHelper.readText("Manufacturer", xmlPullParser);
            } else if ("SerialNo".equals(xmlPullParser.getName())) {
              serialNo = FingerprintHelper.readText("SerialNo", xmlPullParser);
            } else if ("Model".equals(xmlPullParser.getName())) {
              model = FingerprintHelper.readText("Model", xmlPullParser);
            } else if ("IssueNo".equals(xmlPullParser.getName())) {
              issueNo = FingerprintHelper.readText("IssueNo", xmlPullParser);
            } else if ("DeviceBinding".equals(xmlPullParser.getName())) {
              deviceBinding = FingerprintHelper.readText("DeviceBinding", xmlPullParser);
              this.deviceBinding = deviceBinding;
            } else if ("StartDate".equals(xmlPullParser.getName())) {
              startDate = FingerprintHelper.readDate("StartDate", xmlPullParser);
            } else if ("ExpiryDate".equals(xmlPullParser.getName())) {
              expiryDate = FingerprintHelper.readDate("ExpiryDate", xmlPullParser);
            } else if ("UserId".equals(xmlPullParser.getName())) {
              deviceBinding = FingerprintHelper.readText("UserId", xmlPullParser);
              this.deviceBinding = deviceBinding;
            } else if ("Extensions".equals(xmlPullParser.getName())) {
              // Extension.parse consumes the whole Extensions subtree, so its ApplicationName
              // children never reach the name checks above.
              extensions.add(new Extension().parse(xmlPullParser));
            }
            break;
          default:
            break;
        }
        eventType = xmlPullParser.next();
      }
      return this;
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Because the finally block returns this, a read or number error is swallowed. Fields read
      // before the failure stay set and the rest remain null.
      return this;
    }
  }

  public final String getSerialNo() {
    return  serialNo;
  }

  public final void setSerialNo(String serialNo) {
    this.serialNo = serialNo;
  }

  @Override
  public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
    // Children are written in a fixed order: Manufacturer, SerialNo, Model, IssueNo,
    // DeviceBinding, StartDate, ExpiryDate, then one Extensions element per list entry, all in the
    // PSKC namespace. An instance with every field null writes nothing.
    if (manufacturer != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "Manufacturer");
      serializer.text(manufacturer);
      serializer.endTag(XmlNamespaces.pskcNs, "Manufacturer");
    }

    if (serialNo != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "SerialNo");
      serializer.text(serialNo);
      serializer.endTag(XmlNamespaces.pskcNs, "SerialNo");
    }

    if (model != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "Model");
      serializer.text(model);
      serializer.endTag(XmlNamespaces.pskcNs, "Model");
    }

    if (issueNo != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "IssueNo");
      serializer.text(issueNo);
      serializer.endTag(XmlNamespaces.pskcNs, "IssueNo");
    }

    if (deviceBinding != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "DeviceBinding");
      serializer.text(deviceBinding);
      serializer.endTag(XmlNamespaces.pskcNs, "DeviceBinding");
    }


    if (startDate != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "StartDate");
      serializer.text(startDate.toString());
      serializer.endTag(XmlNamespaces.pskcNs, "StartDate");

    }

    if (expiryDate != null) {
      serializer.startTag(XmlNamespaces.pskcNs, "ExpiryDate");
      serializer.text(expiryDate.toString());
      serializer.endTag(XmlNamespaces.pskcNs, "ExpiryDate");
    }

    // An instance that was never parsed has no list; creating one here lets the loop below run
    // zero times.
    if (extensions == null) {
      extensions = new ArrayList<Extension>();
    }

    for(Extension extension: extensions) {
      // Each extension gets its own Extensions wrapper. Extension.serialize adds its definition
      // attribute right after this start tag, before any child.
      serializer.startTag(XmlNamespaces.pskcNs, "Extensions");
      extension.serialize(serializer);
      serializer.endTag(XmlNamespaces.pskcNs, "Extensions");
    }

    return serializer;
  }

  @Override
  public final XmlElement parseElement(XmlPullParser xmlPullParser) {
    return parse(xmlPullParser);
  }

  public final XMLGregorianCalendar getStartDate() {
    return startDate;
  }

  public final XMLGregorianCalendar getExpiryDate() {
    return expiryDate;
  }
}
