/*
 * Walks an XML Signature SignedInfo element from its start tag to its matching end tag and
 * collects each Reference child in document order. CanonicalizationMethod goes to ObjectList,
 * SignatureMethod to parse17 and each Reference to parse16. Those parsers stop on their own end
 * tag, so this loop does not revisit their children.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SignedInfo implements XmlElement {

    /**
     * Null before the first parse20 call; each call replaces it.
     */
    private List<Reference> references;
    /**
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final SignedInfo parse20(final XmlPullParser parser) {

        try {
            int event = parser.getEventType();
            // The list is created before the name is read, so it exists even when the loop fails
            // at once.
            references = new ArrayList<>();
            final String currentTag = parser.getName();

            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Any start tag with the starting name matches here. A nested SignedInfo
                        // would also match, and its end tag would end the walk.
                        if(currentTag.equals(parser.getName())){
                            String id = parser.getAttributeValue(null, "Id");
                        } else if ("CanonicalizationMethod".equals(parser.getName())){
                            ObjectList objectList = new ObjectList();
                            objectList = objectList.parseObjectList(parser);
                        }
                        else if ("SignatureMethod".equals(parser.getName())){
                            SignatureMethod signatureMethod = new SignatureMethod();
                            signatureMethod = signatureMethod.parse17(parser);
                        }
                        else if ("Reference".equals(parser.getName())){
                            Reference reference = new Reference();
                            reference = reference.parse16(parser);
                            // Each Reference is added after its walk, whether that walk reached
                            // its end tag or stopped early.
                            references.add(reference);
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
        return parse20(parser);
    }
}
