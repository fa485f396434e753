/*
 * Reads a key policy element, keeping its PIN policy and its list of key usages, and writes the
 * usages back. parseKeyPolicy hands PINPolicy to PinPolicy2 and converts each KeyUsage text with
 * KeyOperation.fromLabel. Unmatched children go through FingerprintHelper.parseXml into a separate
 * list.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Politika korištenja ključa: PIN politika i namjene ključa.
 */
public final class KeyPolicy implements XmlElement {
    private PinPolicy2 pinPolicy;
    private List<KeyOperation> keyUsages;
    private List<Object> others;

    /**
     * Parsira politiku ključa: datume, PIN politiku, namjene ključa i broj transakcija;
     * ostali elementi spremaju se kao generički objekti.
     */
    public final KeyPolicy parseKeyPolicy(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            // Both lists are reset on each parse, so parsing again replaces earlier usages instead
            // of adding to them.
            this.keyUsages = new ArrayList();
            this.others = new ArrayList();
            String tagName = parser.getName();
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                // The policy's own start tag has the loop's name and is skipped, so the final else
                // only sees child elements.
                if (eventType == XmlPullParser.START_TAG && !tagName.equals(parser.getName())) {
                    if ("StartDate".equals(parser.getName())) {
                        FingerprintHelper.readDate("StartDate", parser);
                    }
                    else if ("ExpiryDate".equals(parser.getName())) {
                        FingerprintHelper.readDate("ExpiryDate", parser);
                    }
                    else if ("PINPolicy".equals(parser.getName())) {
                        this.pinPolicy = new PinPolicy2().parsePinPolicy(parser);
                    }
                    else if ("KeyUsage".equals(parser.getName())) {
                        // An unknown usage text, for example "Sign", makes fromLabel throw. The
                        // catch below swallows it, parsing stops there, and later children are not
                        // read.
                        this.keyUsages.add(KeyOperation.fromLabel(FingerprintHelper.readText("KeyUsage", parser)));
                    }
                    else if ("NumberOfTransactions".equals(parser.getName())) {
                        // The text must be a decimal long: "abc" throws NumberFormatException and
                        // ends the parse the same way.
                        BigInteger.valueOf(Long.valueOf(FingerprintHelper.readText("NumberOfTransactions", parser)));
                    }
                    else {
                        this.others.add(FingerprintHelper.parseXml(parser));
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

    public final PinPolicy2 getPinPolicy() {
        return this.pinPolicy;
    }

    public final List<KeyOperation> getKeyUsages() {
        if (this.keyUsages == null) this.keyUsages = new ArrayList();
        return this.keyUsages;
    }

    /**
     * Writes one KeyUsage element per usage; the caller opens the Policy tag.
     */
    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        // Output order follows the list, and a duplicate usage is written twice. An empty or
        // never-set list writes nothing.
        for (KeyOperation usage : this.getKeyUsages()) {
            serializer.startTag(XmlNamespaces.pskcNs, "KeyUsage").text(usage.getLabel()).endTag(XmlNamespaces.pskcNs, "KeyUsage");
        }
        return serializer;
    }

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseKeyPolicy(parser);
    }
}
