/*
 * Parses a PRF element exactly as AlgorithmElement does; each reading entry point ends in the
 * inherited readElement, which returns this object.
 */
package hr.telleza.android.credem.di;

import org.xmlpull.v1.XmlPullParser;

public final class PrfElement extends AlgorithmElement
{
    @Override
    public final AlgorithmElement readElement(XmlPullParser parser) {
        return readPrf(parser);
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) {
        return readPrf(parser);
    }

    public final PrfElement readPrf(XmlPullParser parser) {
        // Calling super avoids re-entering the overridden readElement, and the cast holds because
        // the parent returns this.
        return (PrfElement) super.readElement(parser);
    }
}
