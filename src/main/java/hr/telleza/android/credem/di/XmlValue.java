/*
 * Wraps one value of type T so that it can be written to and read from XML like any other
 * XmlElement. serialize passes nested XmlElement values on to their own serialize method and
 * writes any other value as text. parse builds a fresh T through its no-argument constructor. It
 * then lets an XmlElement parse itself, or, for a String, takes the text at the current or next
 * parser event.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class XmlValue<T> implements XmlElement {
    private Class<T> type;
    private T value;

    /**
     * Both the name and the class must be non-null, but only the class and value are stored.
     */
    private XmlValue(QName valueQName, Class<T> valueClass, Class lessGenericValueClass, T value) {
        if (valueClass == null || valueQName == null) {
            throw new IllegalArgumentException();
        }
        this.type = valueClass;
        this.value = value;
    }

    public XmlValue(QName valueQName, Class<T> valueClass, T value) {
        // Passes PlaceholderClass as the extra class argument.
        this(valueQName, valueClass, XmlValue.PlaceholderClass.class, value);
    }

    public final T getValue() {
        return value;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        if (value instanceof XmlElement) {
            ((XmlElement) value).serialize(serializer);
        } else {
            // Writes the value's toString as character data, so the value must be non-null here.
            serializer.text(value.toString());
        }
        return serializer;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            // T needs an accessible no-argument constructor. Non-String values that are not
            // XmlElements keep this fresh instance.
            value = type.newInstance();
            if (value instanceof XmlElement) {
                XmlElement element = (XmlElement) value;
                element.parse(parser);
            } else {
                if (value instanceof String) {
                    // 4 is XmlPullParser.TEXT. If the parser is already on text, that text becomes
                    // the value.
                    if (eventType == 4) {
                        value = (T) parser.getText();
                    } else {
                        // Otherwise it advances one event. If that event is not text, as with an
                        // empty element, the fresh instance stays.
                        parser.next();
                        if (parser.getEventType() == 4) {
                            value = (T) parser.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            // Because the return is inside finally, every exception, including unchecked ones, is
            // discarded and the caller always gets this object back.
            return this;
        }
    }

    /**
     * An empty marker class that the public constructor passes as the extra class argument.
     */
    public static final class PlaceholderClass {

    }
}
