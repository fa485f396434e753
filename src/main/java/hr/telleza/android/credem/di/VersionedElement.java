/*
 * Base for elements that carry a Version attribute: serialize writes it onto the start tag the
 * caller has just opened, and parse runs the two SecurityChecks and returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class VersionedElement implements XmlElement {
    private String version;

    @Override
    public final XmlElement parse(XmlPullParser p) {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer s) throws IOException {
        // Attributes are accepted only before any child or text is written, so subclasses must
        // call this first. The attribute carries no namespace, and a null version still reaches
        // XmlSerializer.attribute.
        s.attribute("", "Version", version);

        return s;
    }

    public final void setVersion(String version) {
        this.version = version;
    }
}
