/*
 * Writes each BaseExtension inside its own dskpp Extension element. Each extension's serialize
 * runs right after the start tag, so its attributes land on that tag before any child it writes.
 * The list is created lazily by getExtensions. parse goes through createEmpty, which runs the
 * SecurityChecks and returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ExtensionList implements XmlElement {

    private List<BaseExtension> extensions;

    public final List<BaseExtension> getExtensions() {
        if (extensions == null) {
            extensions = new ArrayList<>();
        }

        return extensions;
    }

    public final ExtensionList createEmpty() {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser p) {
        return this.createEmpty();
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        Iterator ext = getExtensions().iterator();

        while (ext.hasNext()) {
            BaseExtension extension = (BaseExtension) ext.next();
            output.startTag(XmlNamespaces.dskppNs, "Extension");
            extension.serialize(output);
            output.endTag(XmlNamespaces.dskppNs, "Extension");
        }

        return output;
    }
}
