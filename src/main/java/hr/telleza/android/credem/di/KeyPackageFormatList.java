/*
 * Holds key package format names and writes each one as a dskpp KeyPackageFormat element in list
 * order, so an empty list writes nothing. getKeyPackageFormats creates the list on first use.
 * parse only runs the two SecurityChecks and returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyPackageFormatList implements XmlElement {

    private List<String> keyPackageFormats;

    @Override
    public final XmlElement parse(XmlPullParser p) {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        Iterator iterator = this.getKeyPackageFormats().iterator();

        while (iterator.hasNext()) {
            String value = (String) iterator.next();
            output.startTag(XmlNamespaces.dskppNs, "KeyPackageFormat")
                    .text(value)
                    .endTag(XmlNamespaces.dskppNs, "KeyPackageFormat");
        }

        return output;
    }

    public final List<String> getKeyPackageFormats() {
        if (keyPackageFormats == null) {
            keyPackageFormats = new ArrayList<>();
        }

        return keyPackageFormats;
    }
}
