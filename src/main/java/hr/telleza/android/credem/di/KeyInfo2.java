/*
 * Reads an XML Signature KeyInfo element into a list of wrapped children and writes them back.
 * parse14 starts a fresh list, then walks to the matching end tag. It wraps KeyName text as a
 * String value and DerivedKey content as EncryptedKeyInfo2, both through XmlValue. serialize later
 * picks each item's tag from the type of its wrapped value.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class KeyInfo2 implements XmlElement{
    public KeyInfo2() {
    }

    /**
     * The child elements of the current {@code KeyInfo2}
     */
    private List<Object> items;

    /**
     * Standard XmlPull parser implementation
     *
     * @param parser the parser object
     * @return the current object
     */
    public final KeyInfo2 parse14(final XmlPullParser parser) {

        try {

            int event = parser.getEventType();
            final String currentTag = parser.getName();

            // Any items from an earlier parse are discarded, so one instance reflects only the
            // last element it parsed.
            items = new ArrayList<>();

            while (event != XmlPullParser.END_TAG || !currentTag.equals(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if(currentTag.equals(parser.getName())){
                            final String s = parser.getAttributeValue(null, "Id");
                        }
                        else if ("KeyName".equals(parser.getName())) {
                            // Items keep document order; two KeyName children give two separate
                            // entries.
                            this.items.add(new XmlValue<>(new QName(XmlNamespaces.xmlDsigNs, "KeyName"), String.class, null).parse(parser));
                        }
                        else if ("DerivedKey".equals(parser.getName())){
                            this.items.add(new XmlValue<>(new QName(XmlNamespaces.xmlDsigNs, "DerivedKey"), EncryptedKeyInfo2.class, null).parse(parser));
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

    public final List<Object> getItems() {
        // The list is created on demand, so serialize on an unparsed instance iterates an empty
        // list and writes nothing.
        if(this.items==null){
            items = new ArrayList<Object>();
        }
        return this.items;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        for(final Object item:this.getItems()){
            // Items that are not XmlValue, or whose value is neither EncryptedKeyInfo2 nor String,
            // are skipped and produce no output.
            if(item instanceof XmlValue){
                final XmlValue value =(XmlValue)item;
                final boolean isValue = value.getValue() instanceof EncryptedKeyInfo2;
                if(isValue){
                    // DerivedKey is written in derivedKeyNs and KeyName in xmlDsigNs; each tag
                    // wraps the item's own serialized content.
                    serializer.startTag(XmlNamespaces.derivedKeyNs, "DerivedKey");
                    ((XmlElement)item).serialize(serializer);
                    serializer.endTag(XmlNamespaces.derivedKeyNs, "DerivedKey");
                }else if(value.getValue() instanceof String){
                    serializer.startTag(XmlNamespaces.xmlDsigNs, "KeyName");
                    ((XmlElement)item).serialize(serializer);
                    serializer.endTag(XmlNamespaces.xmlDsigNs, "KeyName");
                }
            }

        }
        return serializer;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return parse14(parser);
    }
}
