/*
 * Reads an encrypted-key XML element with a pull parser, keeps only its KeyDerivationMethod child,
 * and writes that child back out. parseEncryptedKey walks events from the current start tag to its
 * matching end tag and hands the KeyDerivationMethod subtree to
 * KeyDerivationMethod.parseKeyDerivation. serialize later opens the KeyDerivationMethod tag itself
 * and delegates its contents to the kept object's own serialize.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Podaci o enkriptiranom ključu; sprema se samo metoda izvođenja ključa, ostali elementi se čitaju i odbacuju.
 */
public class EncryptedKeyInfo2 implements XmlElement {
    /**
     * Null until a KeyDerivationMethod child is parsed or the setter is called; while null,
     * serialize writes nothing for it.
     */
    private KeyDerivationMethod keyDerivationMethod;

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseEncryptedKey(parser);
    }

    /**
     * The parser must sit on this element's start tag, because that tag's name is what ends the
     * loop. A parse or I/O error prints its stack trace and any other failure is dropped; in every
     * case this object is returned with whatever was read so far.
     */
    private EncryptedKeyInfo2 parseEncryptedKey(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                // The outer start tag has the same name and is passed over, so only child elements
                // reach these name checks.
                if (eventType == XmlPullParser.START_TAG && !tagName.equals(parser.getName())) {
                    if ("KeyDerivationMethod".equals(parser.getName())) {
                        this.keyDerivationMethod = new KeyDerivationMethod().parseKeyDerivation(parser);
                    }
                    else if ("ReferenceList".equals(parser.getName())) {
                        new ReferenceList();
                    }
                    else if ("CarriedKeyName".equals(parser.getName())) {
                        FingerprintHelper.readText("CarriedKeyName", parser);
                    }
                    else if ("MasterKeyName".equals(parser.getName())) {
                        FingerprintHelper.readText("MasterKeyName", parser);
                    }
                    else if ("Recipient".equals(parser.getName())) {
                        FingerprintHelper.readText("Recipient", parser);
                    }
                    else if ("Id".equals(parser.getName())) {
                        FingerprintHelper.readText("Id", parser);
                    }
                    else if ("Type".equals(parser.getName())) {
                        FingerprintHelper.readText("Type", parser);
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

    public final KeyDerivationMethod getKeyDerivationMethod() {
        return this.keyDerivationMethod;
    }

    /**
     * Writes the kept KeyDerivationMethod; the caller opens the DerivedKey tag.
     */
    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        if (this.keyDerivationMethod != null) {
            serializer.startTag(XmlNamespaces.derivedKeyNs, "KeyDerivationMethod");
            this.keyDerivationMethod.serialize(serializer);
            serializer.endTag(XmlNamespaces.derivedKeyNs, "KeyDerivationMethod");
        }
        return serializer;
    }

    public final void setKeyDerivationMethod(final KeyDerivationMethod keyDerivationMethod) {
        this.keyDerivationMethod = keyDerivationMethod;
    }
}
