/*
 * Holds the OTP values of a PSKC key's data: a protected secret, a counter, and the time and
 * time-interval values. parse walks the children of the data element and gives each known one to
 * its own parser. Time, TimeInterval and TimeDrift all go through ValueHolder, which reads an
 * integer from a PlainValue child. Setters and getters let a caller build or inspect the same
 * values by hand before or after serialize.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class OtpParameters implements XmlElement {
  private ProtectedValue secret;
  private KeyValue counter;
  private ValueHolder time;
  private ValueHolder timeInterval;
  /**
   * Holds whatever FingerprintHelper.parseXml returns for each Extensions child, so entries are
   * typed only as Object.
   */
  private List<Object> extensions;

  public final ProtectedValue getSecret() { return secret; }

  public final OtpParameters parse(XmlPullParser xpp) {
    try {
      int eventType = xpp.getEventType();
      // Replaced on every parse, so earlier extensions do not carry over.
      extensions = new ArrayList<Object>();
      String name = xpp.getName();
      while (eventType != XmlPullParser.END_TAG || !name.equals(xpp.getName())) {
        Object object;

        switch (eventType) {
          case XmlPullParser.END_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            // The data element's own start tag is skipped so its name is not tested against the
            // child names.
            if (name.equals(xpp.getName()))
              break;
            if ("Secret".equals(xpp.getName())) {
              ProtectedValue protectedValue = new ProtectedValue();
              secret = protectedValue.parse(xpp);
              break;
            }
            if ("Counter".equals(xpp.getName())) {
              KeyValue keyValue = new KeyValue();
              counter = keyValue.parseValue(xpp);
              break;
            }
            if ("Time".equals(xpp.getName())) {
              ValueHolder valueHolder = new ValueHolder();
              // ValueHolder.parse runs to the Time end tag, so the PlainValue inside is consumed
              // there and never reaches this loop.
              time = valueHolder.parse(xpp);
              break;
            }
            if ("TimeInterval".equals(xpp.getName())) {
              ValueHolder valueHolder = new ValueHolder();
              timeInterval = valueHolder.parse(xpp);
              break;
            }
            if ("TimeDrift".equals(xpp.getName())) {
              (new ValueHolder()).parse(xpp);
              break;
            }
            if ("Extensions".equals(xpp.getName())) {
              // FingerprintHelper.parseXml receives the parser positioned on the Extensions start
              // tag, and its result is appended in document order.
              object = FingerprintHelper.parseXml(xpp);
              this.extensions.add(object);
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
      // The finally return discards parse errors, so a failure leaves later fields null and
      // returns the object anyway.
      return this;
    }
  }

  /**
   * Writes Secret, Counter, Time and TimeInterval, each only when set; the caller opens the Data
   * tag.
   */
  @Override
  public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
    DeviceCheck.GetDeviceId();
    DeviceCheck.check();
    if (secret != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "Secret");
      secret.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "Secret");
    }

    if (counter != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "Counter");
      counter.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "Counter");
    }

    if (time != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "Time");
      time.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "Time");
    }

    if (timeInterval != null) {
      xmlSerializer.startTag(XmlNamespaces.pskcNs, "TimeInterval");
      timeInterval.serialize(xmlSerializer);
      xmlSerializer.endTag(XmlNamespaces.pskcNs, "TimeInterval");
    }
    return xmlSerializer;
  }

  /**
   * A null value set here is simply left out by serialize.
   */
  public final void setSecret(ProtectedValue secret) { this.secret = secret; }

  public final void setCounter(KeyValue counter) { this.counter = counter; }

  public final void setTime(ValueHolder time) { this.time = time; }

  public final void setTimeInterval(ValueHolder timeInterval) { this.timeInterval = timeInterval; }

  @Override
  public final XmlElement parseElement(XmlPullParser xpp) {
    return parse(xpp);
  }

  public final KeyValue getCounter() { return counter; }

  public final ValueHolder getTime() { return time; }

  public final ValueHolder getTimeInterval() { return timeInterval; }
}
