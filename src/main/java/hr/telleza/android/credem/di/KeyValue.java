/*
 * Holds a key value as a Long. parseValue takes it from the PlainValue child's text, and serialize
 * writes it back as decimal text in the PSKC namespace; setValue and getValue give access in
 * between. The parse runs from the current start tag to the end tag with the same name.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Enkriptirana vrijednost ili plain text vrijednost ključa.
 */
public final class KeyValue implements XmlElement {
    // Plain text vrijednost ključa
    private Long value;

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseValue(parser);
    }

    /**
     * Parsira vrijednost ključa; sprema se samo PlainValue, a EncryptedValue i ValueMAC se čitaju i odbacuju.
     */
    public final KeyValue parseValue(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String name = parser.getName();
            while (eventType != XmlPullParser.END_TAG || !name.equals(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG && !name.equals(parser.getName())) {
                    if ("PlainValue".equals(parser.getName())) {
                        // The text must fit a signed 64-bit decimal. "123456" gives 123456L, while
                        // a non-numeric or too large value throws NumberFormatException, ends the
                        // parse and leaves value as it was.
                        this.value = Long.parseLong(FingerprintHelper.readText("PlainValue", parser));
                    }
                    else if ("EncryptedValue".equals(parser.getName())) {
                        new EncryptedData().parseEncrypted(parser);
                    }
                    else if ("ValueMAC".equals(parser.getName())) {
                        // Invalid base64 makes decode throw IllegalArgumentException, which is
                        // swallowed and stops the parse at this point.
                        Base64.decode(FingerprintHelper.readText("ValueMAC", parser), Base64.DEFAULT);
                    }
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

    public final Long getValue() {
        return this.value;
    }

    public final void setValue(Long value) {
        this.value = value;
    }

    /**
     * Writes the plain value; nothing when it is unset.
     */
    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        // Long.toString gives plain decimal, so -5 is written as "-5" and parses back to the same
        // value.
        if (this.value != null) {
            serializer.startTag(XmlNamespaces.pskcNs, "PlainValue").text(this.value.toString()).endTag(XmlNamespaces.pskcNs, "PlainValue");
        }
        return serializer;
    }
}
