/*
 * Represents one PSKC KeyPackage: optional device information, the key itself and any extensions.
 * parse gives the DeviceInfo, CryptoModuleInfo, Key and Extensions children to their own parsers,
 * each of which consumes its own subtree. serialize writes the content inside a KeyPackage tag
 * opened by the caller, such as EncryptedKeyInfo.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class KeyPackage implements XmlElement {
  private DeviceInfo2 deviceInfo;
  private List<Extension> extensions;
  private KeyObject key;

  public final DeviceInfo2 getDeviceInfo() {
    return deviceInfo;
  }

  public final KeyPackage parse(XmlPullParser xpp) {
    try {
      int eventType = xpp.getEventType();
      // A new list on every parse, so re-parsing replaces rather than adds to earlier extensions.
      extensions = new ArrayList<Extension>();

      String name = xpp.getName();
      while (eventType != XmlPullParser.END_TAG || !name.equals(xpp.getName())) {
        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            // The package's own start tag is the first event seen. Skipping it keeps it from being
            // compared with the child names.
            if (name.equals(xpp.getName())) {
              break;
            }

            if ("DeviceInfo".equals(xpp.getName())) {
              DeviceInfo2 deviceInforParser = new DeviceInfo2();
              deviceInfo = deviceInforParser.parse(xpp);
              break;
            }

            if ("CryptoModuleInfo".equals(xpp.getName())) {
              (new CryptoModuleInfo()).parse(xpp);
              break;
            }

            if ("Key".equals(xpp.getName())) {
              key = new KeyObject().parseKeyObject(xpp);
              break;
            }

            if ("Extensions".equals(xpp.getName())) {
              extensions.add(new Extension().parse(xpp));
              break;
            }
        }

        eventType = xpp.next();
      }
      return this;
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The finally return swallows parse failures; the package returns with whichever of device
      // info, key and extensions were read before the error.
      return this;
    }
  }

  /**
   * Writes DeviceInfo, Key and each Extensions element, in the order the parser reads them.
   */
  @Override
  public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
    DeviceCheck.GetDeviceId();
    DeviceCheck.check();
    // Each part is optional: a null device info or key is left out, and an empty extension list
    // writes nothing.
    if (deviceInfo != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "DeviceInfo");
      deviceInfo.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "DeviceInfo");
    }

    if (key != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "Key");
      key.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "Key");
    }

    if (extensions != null) {
      for (Extension extension : extensions) {
        xmlSerializer.startTag(XmlNamespaces.pskcNs, "Extensions");
        extension.serialize(xmlSerializer);
        xmlSerializer.endTag(XmlNamespaces.pskcNs, "Extensions");
      }
    }
    return xmlSerializer;
  }

  public final void setDeviceInfo(DeviceInfo2 deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public final void setKey(KeyObject key) {
    this.key = key;
  }

  @Override
  public final XmlElement parseElement(XmlPullParser xpp) {
    return parse(xpp);
  }

  public final KeyObject getKey() {
    return key;
  }
}
