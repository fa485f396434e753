/*
 * Walks an XML Signature Signature element from its start tag to its matching end tag and collects
 * its Object children. SignedInfo, SignatureValue and KeyInfo are each handed to their own parser,
 * so their subtrees are consumed before this loop resumes. Only Object children are stored, as
 * SignatureObject instances in document order.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Signature2 implements XmlElement {
    /*
     * The child elements of the current {@code Signature2}
     */
    private List<SignatureObject> objects;

    /*
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final Signature2 parse18(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();
            final String currentTag = parser.getName();

            // A fresh list is created on each call, so reparsing with the same instance drops
            // earlier objects.
            objects = new ArrayList<>();

            // The parser must start on the Signature start tag, whose name ends the loop.
            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if(currentTag.equals(parser.getName())){
                            String id = parser.getAttributeValue(null, "Id");
                        }
                        else if ("SignedInfo".equals(parser.getName())) {
                            SignedInfo signedInfo = new SignedInfo();
                            signedInfo = signedInfo.parse20(parser);
                        }

                        else if ("SignatureValue".equals(parser.getName())) {
                            SignatureValue signatureValue = new SignatureValue();
                            signatureValue = signatureValue.parse19(parser);
                        }
                        else if ("KeyInfo".equals(parser.getName())) {
                            KeyInfo2 keyInfo = new KeyInfo2();
                            // On normal return, KeyInfo2 has reached the KeyInfo end tag, so this
                            // loop does not revisit the KeyName and DerivedKey children.
                            keyInfo = keyInfo.parse14(parser);
                        }
                        else if ("Object".equals(parser.getName())) {
                            SignatureObject signatureObject = new SignatureObject();
                            signatureObject = signatureObject.parse15(parser);
                            // parse15 returns the same instance, so an Object whose walk stopped
                            // early is still added.
                            objects.add(signatureObject);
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

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) {
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return parse18(parser);
    }
}
