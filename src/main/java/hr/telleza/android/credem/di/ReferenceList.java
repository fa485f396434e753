/*
 * An XmlElement with no state whose methods neither read from the parser nor write to the
 * serializer.
 */
package hr.telleza.android.credem.di;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Element bez sadržaja; parsiranje i serijalizacija vraćaju null.
 */
public final class ReferenceList implements XmlElement {

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return null;
    }

    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) {
        return null;
    }
}
