/*
 * Models one PSKC Extensions element: the definition attribute on the element itself and the text
 * of each ApplicationName child. parse reads both from the element's start tag up to its end tag.
 * serialize must be called right after the caller has started the Extensions tag, because it
 * writes the attribute before any child.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Extension implements XmlElement {
  /**
   * Taken from the element's own start tag and null when the attribute is absent, in which case
   * serialize writes no attribute.
   */
  private String definition;
  /**
   * Typed as Object so callers can add XmlElement values as well as the strings parse stores;
   * serialize handles the two kinds differently.
   */
  private List<Object> applicationNames;

  public final Extension parse(XmlPullParser xpp) {
    try {
      int eventType = xpp.getEventType();
      String name = xpp.getName();

      applicationNames = new ArrayList<Object>();

      while (eventType != XmlPullParser.END_TAG || !name.equals(xpp.getName())) {
        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if (name.equals(xpp.getName())) {
              // The attribute is read only from the element's own start tag; ApplicationName
              // children are collected in document order.
              definition = xpp.getAttributeValue(null, "definition");
            } else if ("ApplicationName".equals(xpp.getName())) {
              applicationNames.add(FingerprintHelper.readText("ApplicationName", xpp));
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
      // The finally return swallows parse errors, so a failed read yields a partly filled
      // extension rather than an exception.
      return this;
    }
  }

  /**
   * Creates the list on first use, which lets callers add names to an instance that was never
   * parsed.
   */
  public final List<Object> getApplicationNames() {

    if (applicationNames == null) {
      applicationNames = new ArrayList<Object>();
    }

    return applicationNames;
  }

  @Override
  public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
    // The attribute is written before any child tags are started.
    if (definition != null)
      xmlSerializer.attribute(XmlNamespaces.pskcNs, "definition", definition);

    Object[] args;
    // toArray copies the list, so the loop runs over a snapshot taken here.
    int i, length = (args = getApplicationNames().toArray()).length;
    for (i = 0; i < length; i++) {
      Object _args = args[i];
      // ApplicationName uses the DSKPP namespace, while the definition attribute uses the PSKC
      // one. With names "a" and "b", two ApplicationName elements are written in that order. A
      // null entry gives an empty element.
      xmlSerializer.startTag(XmlNamespaces.dskppNs, "ApplicationName");
      if (_args instanceof XmlElement) {
        ((XmlElement) _args).serialize(xmlSerializer);
      } else if (_args != null) {
        xmlSerializer.text(_args.toString());
      }
      xmlSerializer.endTag(XmlNamespaces.dskppNs, "ApplicationName");
    }

    return xmlSerializer;
  }

  @Override
  public final XmlElement parseElement(XmlPullParser xpp) {
    return parse(xpp);
  }
}
