/*
 * Reads a MAC method element. Its Algorithm attribute and an encrypted MACKey child are kept, a
 * MACKeyReference text is read and dropped, and every other child goes through
 * FingerprintHelper.parseXml into a generic list. serialize writes back the attribute and the
 * MACKey, delegating the key's contents to EncryptedData.serialize.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Podaci o MAC ključu: algoritam, enkriptirani ključ ili referenca na ključ.
 */
public final class MacKeyInfo implements XmlElement {
    private String algorithm;
    private EncryptedData macKey;
    private List<Object> items;

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseMacKey(parser);
    }

    public final MacKeyInfo parseMacKey(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String tagName = parser.getName();
            // Replaced on each parse, so entries from an earlier parse are dropped.
            this.items = new ArrayList();
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only the outer start tag matches here, so the Algorithm attribute comes from
                    // the MAC method element itself and not from its children.
                    if (tagName.equals(parser.getName())) {
                        this.algorithm = parser.getAttributeValue(null, "Algorithm");
                    }
                    else if ("MACKey".equals(parser.getName())) {
                        this.macKey = new EncryptedData().parseEncrypted(parser);
                    }
                    else if ("MACKeyReference".equals(parser.getName())) {
                        FingerprintHelper.readText("MACKeyReference", parser);
                    }
                    else {
                        this.items.add(FingerprintHelper.parseXml(parser));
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

    public final EncryptedData getMacKey() {
        return this.macKey;
    }

    public final String getAlgorithm() {
        return algorithm;
    }

    public final void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public final void setMacKey(EncryptedData macKey) {
        this.macKey = macKey;
    }

    /**
     * Writes the Algorithm attribute and the encrypted MACKey; the caller opens the MACMethod tag.
     */
    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        // The attribute is written before the MACKey start tag, because XmlSerializer accepts
        // attributes only right after a startTag and before any content.
        if (this.algorithm != null) {
            serializer.attribute("", "Algorithm", this.algorithm);
        }
        if (this.macKey != null) {
            serializer.startTag(XmlNamespaces.pskcNs, "MACKey");
            this.macKey.serialize(serializer);
            serializer.endTag(XmlNamespaces.pskcNs, "MACKey");
        }
        return serializer;
    }
}
