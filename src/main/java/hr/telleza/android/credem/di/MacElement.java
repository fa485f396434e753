/*
 * Carries a MAC algorithm name and raw MAC bytes for a single element: the MacAlgorithm attribute
 * names the algorithm, and the element text holds the Base64 value. The caller writes the
 * surrounding tag.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class MacElement implements XmlElement {
    private String macAlgorithm;
    private byte[] macValue;

    /**
     * Expects the parser on the element's START_TAG, because that name becomes the stop condition:
     * the loop ends on the END_TAG with the same name. A parser positioned off a tag gives a null
     * name, and the resulting exception ends the method through the Throwable catch, returning the
     * object as filled so far.
     */
    public final MacElement parseMac(XmlPullParser xmlPullParser) {
        try {
            int eventType = xmlPullParser.getEventType();
            String name = xmlPullParser.getName();
            while (true) {
                if (eventType != 3 || !name.equals(xmlPullParser.getName())) {
                    if (eventType == 2 && name.equals(xmlPullParser.getName())) {
                        this.macAlgorithm = xmlPullParser.getAttributeValue(null, "MacAlgorithm");
                        // Flag 0 is Base64.DEFAULT for decoding the element text.
                        this.macValue = Base64.decode(FingerprintHelper.readText(name, xmlPullParser), 0);
                    }
                    eventType = xmlPullParser.next();
                } else {
                    return this;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return this;
        } catch (IOException e2) {
            e2.printStackTrace();
            return this;
        } catch (Throwable th) {
            return this;
        }
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // The attribute must be written before the text, since XmlSerializer accepts attributes
        // only before content.
        if (this.macAlgorithm != null) {
            xmlSerializer.attribute("", "MacAlgorithm", this.macAlgorithm);
        }
        if (this.macValue != null) {
            // Flag 2 is Base64.NO_WRAP, so the value is written on one line with no line breaks.
            xmlSerializer.text(Base64.encodeToString(this.macValue, 2));
        }
        return xmlSerializer;
    }

    public final void setMacAlgorithm(String str) {
        this.macAlgorithm = str;
    }

    public final void setMacValue(byte[] bArr) {
        this.macValue = bArr;
    }

    public final byte[] getMacValue() {
        return this.macValue;
    }

    @Override
    public final XmlElement parse(XmlPullParser xmlPullParser) {
        return parseMac(xmlPullParser);
    }

    public final String getMacAlgorithm() {
        return this.macAlgorithm;
    }
}
