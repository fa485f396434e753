/*
 * Reads a PIN policy from the attributes of its own start tag and exposes them through getters.
 * Child elements are not read; the loop only advances past them to the matching end tag.
 * PINUsageMode and PINEncoding become enums by label, and the length and attempt counts become
 * Longs. serialize writes nothing and returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Politika PIN-a: identifikator PIN ključa, način korištenja, dopušteni broj neuspjelih pokušaja,
 * minimalna i maksimalna duljina te kodiranje.
 */
public final class PinPolicy2 implements XmlElement {
    /**
     * Null when the PINKeyId attribute is absent, since getAttributeValue returns null for a
     * missing attribute.
     */
    private String pinKeyId;
    private Long maxFailedAttempts;
    private Long minLength;
    private Long maxLength;
    private PinEncoding encoding;
    private PinUsageMode usageMode;

    public PinPolicy2() {
        new HashMap<>();
    }

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parsePinPolicy(parser);
    }

    public final PinPolicy2 parsePinPolicy(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                // Only the element's own start tag is handled. For PINUsageMode="Local",
                // MinLength="4", MaxLength="8" and PINEncoding="DECIMAL" with no
                // MaxFailedAttempts, the fields become LOCAL, null, 4, 8 and DECIMAL.
                if (eventType == XmlPullParser.START_TAG && tagName.equals(parser.getName())) {
                    this.pinKeyId = parser.getAttributeValue(null, "PINKeyId");
                    // The attribute is matched against the label, as PSKC writes it. A missing
                    // or unknown value throws.
                    this.usageMode = PinUsageMode.fromLabel(parser.getAttributeValue(null, "PINUsageMode"));
                    // Attributes are parsed in this order. MaxFailedAttempts is optional; otherwise the
                    // first missing or non-numeric one stops the rest, which stay null.
                    final String maxFailed = parser.getAttributeValue(null, "MaxFailedAttempts");
                    this.maxFailedAttempts = maxFailed == null ? null : Long.parseLong(maxFailed);
                    this.minLength = Long.parseLong(parser.getAttributeValue(null, "MinLength"));
                    this.maxLength = Long.parseLong(parser.getAttributeValue(null, "MaxLength"));
                    // Matched by label, so "BASE64" gives BASE_64. An unknown label throws after
                    // the lengths are already set.
                    this.encoding = PinEncoding.fromLabel(parser.getAttributeValue(null, "PINEncoding"));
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

    public final String getPinKeyId() {
        return this.pinKeyId;
    }

    public final PinUsageMode getUsageMode() {
        return this.usageMode;
    }

    public final Long getMaxFailedAttempts() {
        return this.maxFailedAttempts;
    }

    public final Long getMinLength() {
        return this.minLength;
    }

    public final Long getMaxLength() {
        return this.maxLength;
    }

    public final PinEncoding getEncoding() {
        return this.encoding;
    }

    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        return null;
    }
}
