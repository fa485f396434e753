/*
 * Reads and writes one integer for a PSKC value element, such as the Time, TimeInterval or
 * TimeDrift children handled by OtpParameters, taking it from a PlainValue child. EncryptedValue
 * and ValueMAC children are parsed but leave the value unchanged. Only a plain value therefore
 * survives a round trip through parse and serialize.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class ValueHolder implements XmlElement {
  /**
   * Null until a PlainValue is read or setValue is called; serialize writes nothing while it is
   * null.
   */
  private Integer value;

  public final ValueHolder parse(XmlPullParser xpp) {
    try {
      String name = xpp.getName();
      for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_TAG || !name.equals(xpp.getName()); eventType = xpp.next()) {
        String plainValue;

        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if (name.equals(xpp.getName()))
              break;
            if ("PlainValue".equals(xpp.getName())) {
              plainValue = FingerprintHelper.readText("PlainValue", xpp);
              // For text "30" the value becomes 30. Non-numeric text throws NumberFormatException,
              // which the finally return discards, so the holder comes back with its value still
              // unset.
              value = Integer.valueOf(Integer.parseInt(plainValue));
              break;
            }
            if ("EncryptedValue".equals(xpp.getName())) {
              (new EncryptedData()).parseEncrypted(xpp);
              break;
            }
            // For any other child, continue still runs the loop's next(), so it behaves like the
            // break below.
            if (!"ValueMAC".equals(xpp.getName()))
              continue;
            plainValue = FingerprintHelper.readText("ValueMAC", xpp);
            Base64.decode(plainValue, 0);
            break;
          default:
            break;
        }
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      return this;
    }
  }

  public final Integer getValue() { return value; }

  public final void setValue(Integer value) { this.value = value; }

  /**
   * Writes the value as PlainValue; nothing when it is unset.
   */
  @Override
  public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
    DeviceCheck.GetDeviceId();
    DeviceCheck.check();
    if (value != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "PlainValue").text(value.toString()).endTag(XmlNamespaces.pskcNs, "PlainValue");
    }
    return xmlSerializer;
  }

  @Override
  public final XmlElement parseElement(XmlPullParser xpp) {
    return parse(xpp);
  }
}
