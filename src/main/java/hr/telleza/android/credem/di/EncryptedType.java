/*
 * Shared parsing and writing for XML Encryption elements that carry an EncryptionMethod and a
 * CipherData. parse24 walks from the element's start tag to its matching end tag and hands each
 * recognised child to its own parser. Only EncryptionMethod and CipherData are kept in fields.
 * serialize writes them back in that order under the XML Encryption namespace. EncryptedData
 * overrides parse24 but calls this one to fill the fields.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class EncryptedType implements XmlElement{

    /**
     * The parsed {@code EncryptionMethod} element
     */
    private DerivedKeyElement encryptionMethod;

    /**
     * The parsed {@code CipherData} element
     */
    private CipherData cipherData;

    /**
     * Returns the parsed encryption method
     *
     * @return the encryption method, or {@code null} if none was parsed
     */
    public final DerivedKeyElement getEncryptionMethod() {
        return encryptionMethod;
    }

    /**
     * Writes EncryptionMethod and CipherData, each only when set; the caller opens the enclosing
     * tag.
     */
    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        // Each child's serialize writes only its content, so the start and end tags around it are
        // written here.
        if (encryptionMethod != null) {
            serializer.startTag(XmlNamespaces.xmlEncNs, "EncryptionMethod");
            encryptionMethod.serialize(serializer);
            serializer.endTag(XmlNamespaces.xmlEncNs, "EncryptionMethod");
        }
        if (cipherData != null) {
            serializer.startTag(XmlNamespaces.xmlEncNs, "CipherData");
            cipherData.serialize(serializer);
            serializer.endTag(XmlNamespaces.xmlEncNs, "CipherData");
        }
        return serializer;
    }

    /**
     * Passing null leaves EncryptionMethod out of the serialize output.
     */
    public final void setEncryptionMethod(DerivedKeyElement encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public final void setCipherData(CipherData cipherData) {
        this.cipherData = cipherData;
    }

    @Override
    public XmlElement parse(XmlPullParser parser) {
        return parse24(parser);
    }

    /**
     * Returns the cipher data.
     *
     * @return the cipher data. if no cipher data was parsed, {@code null}.
     */
    public final CipherData getCipherData() {
        return this.cipherData;
    }

    /**
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public EncryptedType parse24(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();
            final String currentTag = parser.getName();

            // The loop stops at the end tag that matches the starting name, so the parser must
            // start on this element's start tag. If it starts on a non-tag event, that name is
            // null; the equals call then throws, the catch below handles it, and this is returned
            // unchanged.
            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (currentTag.equals(parser.getName())) {
                           final String id = parser.getAttributeValue(null, "Id");
                           final String type = parser.getAttributeValue(null, "Type");
                           final String mimeType = parser.getAttributeValue(null, "MimeType");
                           final String encoding = parser.getAttributeValue(null, "Encoding");
                        } else{
                            if("EncryptionMethod".equals(parser.getName())) {
                                DerivedKeyElement encryptionMethodElement = new DerivedKeyElement();
                                // A second EncryptionMethod child replaces the first.
                                encryptionMethod = encryptionMethodElement.readDerivedKey(parser);
                            }
                            else if("KeyInfo".equals(parser.getName())) {
                                 KeyInfo2 keyInfo2=new KeyInfo2();
                                 // On normal completion, KeyInfo2 leaves the parser on the KeyInfo
                                 // end tag. CipherData or EncryptionMethod elements nested inside
                                 // KeyInfo are therefore not taken as this element's own.
                                 keyInfo2.parse14(parser);
                            }
                            else if("CipherData".equals(parser.getName())) {
                                CipherData cipherDataElement= new CipherData();
                                // parse23 returns the same object, so cipherData is set even when
                                // its CipherValue could not be read; in that case getBytes returns
                                // null.
                                this.cipherData=cipherDataElement.parse23(parser);
                            }
                            else if("EncryptionProperties".equals(parser.getName())) {
                                EncryptionPropertiesElement encryptionPropertiesElement= new EncryptionPropertiesElement();
                                encryptionPropertiesElement.readEncryptionProperties(parser);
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

}
