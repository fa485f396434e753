/*
 * Reads and writes the contents of a PSKC key container: the encryption key, the MAC method, the
 * key packages and the extensions. parse walks the container's children from its start tag to its
 * end tag and gives each known child to its own parser. serialize emits the kept parts in PSKC
 * order. getKeyPackages creates the list on demand, so callers and serialize can loop over it or
 * add to it even on an instance that was never parsed.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class EncryptedKeyInfo implements XmlElement {
  private List<KeyPackage> keyPackages;
  private List<Extension> extensions;
  private KeyInfo2 encryptionKey;
  private MacKeyInfo macMethod;

  public final EncryptedKeyInfo parse(XmlPullParser xpp) {
    try {
      int eventType = xpp.getEventType();
      String name;

      // Both lists are replaced on every parse call, so nothing from an earlier parse survives.
      keyPackages = new ArrayList<KeyPackage>();
      extensions = new ArrayList<Extension>();

      // The header reads the container name once and calls next() after every event. Each child
      // parser must therefore leave the parser on its own end tag for the scan to resume after
      // that child.
      for(name = xpp.getName();
          eventType != XmlPullParser.END_TAG || (!name.equals(xpp.getName()));
          eventType = xpp.next()) {
        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            // Only the container's own start tag has this name. Skipping it here keeps it from
            // being tested against the child names below.
            if (name.equals(xpp.getName())) {
              xpp.getAttributeValue(null, "Version");
              xpp.getAttributeValue(null, "Id");
              break;
            }

            if ("EncryptionKey".equals(xpp.getName())) {
              encryptionKey = new KeyInfo2().parse14(xpp);
              break;
            }

            if ("MACMethod".equals(xpp.getName())) {
              macMethod = new MacKeyInfo().parseMacKey(xpp);
              break;
            }

            if ("KeyPackage".equals(xpp.getName())) {
              // Each KeyPackage child adds one entry, in document order, and serialize writes them
              // back in the same order.
              keyPackages.add(new KeyPackage().parse(xpp));
              break;
            }

            if ("Signature".equals(xpp.getName())) {
              (new Signature2()).parse(xpp);
              break;
            }

            if ("Extensions".equals(xpp.getName())) {
              extensions.add(new Extension().parse(xpp));
              break;
            }
        }
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The finally return hides parser and I/O failures from the caller; the container comes back
      // with whatever was read before the error.
      return this;
    }
  }

  public final KeyInfo2 getEncryptionKey() {
    return encryptionKey;
  }

  /**
   * Writes EncryptionKey, MACMethod, each KeyPackage and each Extensions element, in PSKC order;
   * the caller opens the KeyContainer tag.
   */
  @Override
  public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
    DeviceCheck.GetDeviceId();
    DeviceCheck.check();
    if (encryptionKey != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "EncryptionKey");
      encryptionKey.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "EncryptionKey");
    }

    if (macMethod != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "MACMethod");
      macMethod.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "MACMethod");
    }

    // The loop goes through the getter rather than the field, so an unparsed instance writes no
    // KeyPackage instead of failing on a null list.
    for (KeyPackage keyPackage : getKeyPackages()) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "KeyPackage");
      keyPackage.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "KeyPackage");
    }

    // Extensions has no lazy getter, so this null check keeps a never-parsed instance from failing
    // here.
    if (extensions != null) {
      for (Extension extension : extensions) {
        xmlSerializer.startTag(XmlNamespaces.pskcNs, "Extensions");
        extension.serialize(xmlSerializer);
        xmlSerializer.endTag(XmlNamespaces.pskcNs, "Extensions");
      }
    }
    return xmlSerializer;
  }

  public final void setEncryptionKey(KeyInfo2 encryptionKey) {
    this.encryptionKey = encryptionKey;
  }

  public final void setMacMethod(MacKeyInfo macMethod) {
    this.macMethod = macMethod;
  }

  @Override
  public final XmlElement parseElement(XmlPullParser xpp) {
    return parse(xpp);
  }

  public final MacKeyInfo getMacMethod() {
    return macMethod;
  }

  /**
   * Returns the live list, so entries a caller adds here are written by the next serialize.
   */
  public final List<KeyPackage> getKeyPackages() {
    if (keyPackages == null) {
      keyPackages = new ArrayList<KeyPackage>();
    }

    return keyPackages;
  }
}
