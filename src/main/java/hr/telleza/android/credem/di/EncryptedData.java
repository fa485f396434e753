/*
 * Concrete EncryptedType for the EncryptedData element. All three parse entry points run the
 * inherited parse24 and return this same instance.
 */
package hr.telleza.android.credem.di;

import org.xmlpull.v1.XmlPullParser;

public final class EncryptedData extends EncryptedType {
    public EncryptedData() {

    }

    public final EncryptedData parseEncrypted(final XmlPullParser parser) {
        super.parse24(parser);
        return this;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        super.parse24(parser);
        return this;
    }

    @Override
    public final EncryptedType parse24(XmlPullParser parser) {
        super.parse24(parser);
        return this;
    }
}
