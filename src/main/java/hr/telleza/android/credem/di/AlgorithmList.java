/*
 * Holds algorithm names and writes each one as a dskpp Algorithm element, in list order, so an
 * empty list writes nothing. Callers fill the list through getAlgorithms, which creates it on
 * first use. parse only runs the two SecurityChecks and returns null.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class AlgorithmList implements XmlElement {

    private List<String> algorithms;

    public final List<String> getAlgorithms() {
        if (algorithms == null) {
            algorithms = new ArrayList<>();
        }

        return algorithms;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        Iterator iterator = this.getAlgorithms().iterator();

        while (iterator.hasNext()) {
            String value = (String) iterator.next();
            output.startTag(XmlNamespaces.dskppNs, "Algorithm")
                    .text(value)
                    .endTag(XmlNamespaces.dskppNs, "Algorithm");
        }

        return output;
    }

    @Override
    public final XmlElement parse(XmlPullParser p) {
        SecurityChecks.checkEmulator();
        SecurityChecks.checkEnvironment();
        return null;
    }
}
