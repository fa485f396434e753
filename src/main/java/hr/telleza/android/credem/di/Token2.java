/*
 * Groups one attribute Template with an array of slot Templates: findSlot selects a slot by serial
 * number and label, setLabel and getLabel store and read the label under Config.PRIMARY_KEY in the
 * attribute Template, and iteration yields the attribute Template then the slots through
 * TokenIterator.
 */
package hr.telleza.android.credem.di;

import java.util.Iterator;

import lombok.SneakyThrows;

public final class Token2 implements Iterable<Template> {

    Template attributes;
    Template[] slots;

    public Token2(Template attList, Template... slotList) {
        this.attributes = attList;
        this.slots = slotList;
    }

    public final Template getAttributes() {
        return this.attributes;
    }

    @SneakyThrows
    public final Template findSlot(SecretValue targetSerialNumber, SecureChars label) {
        // Slots are tried in array order and the first match wins; a null label selects the first
        // slot with no LABEL value, while a null serial number with a non-null label matches
        // nothing and ends in CryptoException(9).
        for (Template t : slots) {
            if ((targetSerialNumber != null) && (label != null) &&
                    targetSerialNumber.equals(t.findValue(Config.LookupKeys.SERIAL_NUMBER)) &&
                    label.equals(t.findValueByKey(Config.LookupKeys.LABEL))) {
                return t;
            }
            if ((label == null) && (t.findValueByKey(Config.LookupKeys.LABEL) == null)) {
                return t;
            }
        }
        throw new CryptoException(9);
    }

    public final void setLabel(SecureChars label) throws CryptoException {

        if ((label) == null) {
            throw new CryptoException(-1);
        }
        // With a null type, storeAttribute can only replace an existing PRIMARY_KEY value; if none
        // exists it throws CryptoException(25).
        attributes.storeAttribute(Config.PRIMARY_KEY.getBytes(), label.getBytes(), null, true);
    }

    public final String getLabel() {
        SecretValue readValue = attributes.findValueByKey(Config.PRIMARY_KEY);
        try {
            // Any failure, including a missing label that leaves readValue null, yields an empty
            // string.
            byte[] decryptedBytes = readValue.decryptWith(NoOpCipher.getInstance(), null);
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final Template[] getSlots() {
        return slots;
    }

    @Override
    public final Iterator<Template> iterator() {
        return new TokenIterator(this);
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("  " + "Attributes:");
        s.append("\n");
        s.append(attributes.toString());
        s.append("\n");
        for (Template slot : slots) {
            s.append("  " + "Slot:");
            s.append("\n");
            s.append(slot.toString());
            s.append("\n");
        }
        return s.toString();
    }
}
