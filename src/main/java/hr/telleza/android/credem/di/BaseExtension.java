/*
 * Base for extension elements: serialize writes the Critical and xsi:type attributes onto the
 * Extension start tag its caller has just opened, and subclasses write their child elements after
 * calling it.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class BaseExtension implements XmlElement {

    private Boolean critical;

    public abstract String getType();

    @Override
    public final XmlElement parse(XmlPullParser p) {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer output) throws IOException {
        // critical has no setter in this class, so the default false is what gets written, as the
        // lowercase text false.
        if (critical == null) {
            critical = false;
        }

        if (critical != null) {
            output.attribute("", "Critical", critical.toString().toLowerCase());
        }

        if (this.getType() != null) {
            output.attribute(XmlNamespaces.xmlSchemaInstanceNs, "type", this.getType());
        }

        return output;
    }
}
