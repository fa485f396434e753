/*
 * Holds a protected value made of encrypted data and a MAC value. parseProtectedValue fills both
 * from the children of the element the parser is on. serialize writes them as EncryptedValue and
 * ValueMAC in the PSKC namespace, and the caller supplies the enclosing tag.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class ProtectedValue implements XmlElement {
    private EncryptedData encryptedValue;
    private byte[] valueMac;

    /**
     * Called on the outer element's START_TAG; its name is the stop condition. Exceptions are
     * printed or swallowed, and the partly filled object is returned.
     */
    public final ProtectedValue parseProtectedValue(XmlPullParser xmlPullParser) {
        try {
            int eventType = xmlPullParser.getEventType();
            String name = xmlPullParser.getName();
            while (true) {
                if (eventType != 3 || !name.equals(xmlPullParser.getName())) {
                    // Only start tags with a name other than the outer element's are examined, so
                    // the outer tag itself is skipped. Children with other names are passed over.
                    if (eventType == 2 && !name.equals(xmlPullParser.getName())) {
                        if ("PlainValue".equals(xmlPullParser.getName())) {
                            Base64.decode(FingerprintHelper.readText("PlainValue", xmlPullParser), 0);
                        } else if ("EncryptedValue".equals(xmlPullParser.getName())) {
                            // EncryptedData's parser reads the nested EncryptedValue element.
                            this.encryptedValue = new EncryptedData().parseEncrypted(xmlPullParser);
                        } else if ("ValueMAC".equals(xmlPullParser.getName())) {
                            this.valueMac = Base64.decode(FingerprintHelper.readText("ValueMAC", xmlPullParser), 0);
                        }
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

    public final EncryptedData getEncryptedValue() {
        return this.encryptedValue;
    }

    /**
     * Writes the EncryptedValue and then the ValueMAC, each only when set.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        DeviceCheck.checkEnvironment();
        DeviceCheck.checkIntegrity();
        if (this.encryptedValue != null) {
            xmlSerializer.startTag(XmlNamespaces.pskcNs, "EncryptedValue");
            this.encryptedValue.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.pskcNs, "EncryptedValue");
        }
        if (this.valueMac != null) {
            // NO_WRAP keeps the Base64 MAC on one line; the chained calls rely on startTag and
            // text each returning the serializer.
            xmlSerializer.startTag(XmlNamespaces.pskcNs, "ValueMAC").text(Base64.encodeToString(this.valueMac, Base64.NO_WRAP)).endTag(XmlNamespaces.pskcNs, "ValueMAC");
        }
        return xmlSerializer;
    }

    public final void setEncryptedValue(EncryptedData encryptedValue) {
        this.encryptedValue = encryptedValue;
    }

    public final void setValueMac(byte[] valueMac) {
        this.valueMac = valueMac;
    }

    @Override
    public final ProtectedValue parse(XmlPullParser xmlPullParser) {
        return parseProtectedValue(xmlPullParser);
    }

    public final byte[] getValueMac() {
        return this.valueMac;
    }
}
