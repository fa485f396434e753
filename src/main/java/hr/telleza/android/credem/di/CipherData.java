/*
 * Holds the raw bytes of an XML Encryption CipherData element. parse23 reads them from Base64
 * CipherValue text, and serialize writes them back as Base64. parse23 walks from the CipherData
 * start tag to its matching end tag. A CipherReference child is read through XmlReference so its
 * subtree is consumed, but only CipherValue sets state.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class CipherData implements XmlElement{
    /**
     * Null until a CipherValue is parsed or setBytes is called; in that state serialize writes
     * nothing.
     */
    private byte[] decryptedBytes;
    /*
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final CipherData parse23(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();
            final String currentTag = parser.getName();

            // The loop ends on the end tag whose name equals the starting one, so the parser must
            // be on the CipherData start tag when this is called.
            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if(!currentTag.equals(parser.getName())){
                             if ("CipherValue".equals(parser.getName())) {
                                 // A later CipherValue replaces an earlier one. Malformed Base64
                                 // makes decode throw; the catch below then keeps the previous
                                 // bytes.
                                 this.decryptedBytes = Base64.decode(FingerprintHelper.readText("CipherValue", parser), Base64.DEFAULT);
                             }
                             else if("CipherReference".equals(parser.getName())) {
                                 XmlReference xmlReference= new XmlReference();
                                 xmlReference.parseReference(parser);
                             }
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure keeps what has been parsed so far
        }
        return this;

    }

    /**
     * Writes the bytes as a Base64 CipherValue; the caller opens the CipherData tag.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        if (decryptedBytes != null) {
            serializer.startTag(XmlNamespaces.xmlEncNs, "CipherValue").text(Base64.encodeToString(decryptedBytes, Base64.NO_WRAP)).endTag(XmlNamespaces.xmlEncNs, "CipherValue");
        }
        return serializer;
    }

    /**
     * Stores the array itself, so later changes to it by the caller show in serialized output.
     */
    public final void setBytes(byte[] bytes) {
        this.decryptedBytes = bytes;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return parse23(parser);
    }

    public final byte[] getBytes() {
        return decryptedBytes;
    }

}
