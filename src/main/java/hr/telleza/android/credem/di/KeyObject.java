/*
 * Models one key entry of a PSKC-style key container and converts it between XML and objects.
 * parseKeyObject reads the Id and Algorithm attributes from the current start tag, then sends each
 * known child to its own parser (Suite, OtpParameters, KeyPolicy, Extension) and stores the
 * result. serialize writes the same parts back through each part's serialize. Getters return null
 * for parts that were absent, except getExtensions, which always returns a list.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Kriptografski materijal OTP uređaja s parametrima algoritma, podacima, politikom i proširenjima.
 */
public final class KeyObject implements XmlElement {
    private Suite algorithmParameters;
    private String algorithm;
    private String id;
    private OtpParameters data;
    private KeyPolicy policy;
    /**
     * Filled by parsing, one entry per Extensions element in document order; there is no setter,
     * so callers add entries through getExtensions.
     */
    private List<Extension> extensions;

    @Override
    public final XmlElement parse(final XmlPullParser parser) {
        return this.parseKeyObject(parser);
    }

    /**
     * Parsira element ključa: atribute Id i Algorithm, parametre algoritma, podatke, politiku i proširenja.
     * Elementi Issuer, KeyProfileId, KeyReference, FriendlyName i UserId se čitaju i odbacuju.
     */
    public final KeyObject parseKeyObject(final XmlPullParser parser) {
        try {
            var eventType = parser.getEventType();
            // Reset at the start, so a repeated parse does not append to an earlier result.
            this.extensions = new ArrayList();
            String tagName = parser.getName();
            // Loops from the current start tag to the end tag with the same name. The parser must
            // be on the key's start tag when this is called, because that tag supplies both the
            // name and the attributes.
            while (eventType != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Attributes come from the outer tag only. A missing Id or Algorithm leaves
                    // the field null, since getAttributeValue returns null for an absent
                    // attribute.
                    if (tagName.equals(parser.getName())) {
                        this.id = parser.getAttributeValue(null, "Id");
                        this.algorithm = parser.getAttributeValue(null, "Algorithm");
                    }
                    else if ("Issuer".equals(parser.getName())) {
                        FingerprintHelper.readText("Issuer", parser);
                    }
                    else if ("AlgorithmParameters".equals(parser.getName())) {
                        this.algorithmParameters = new Suite().parseSuite(parser);
                    }
                    else if ("KeyProfileId".equals(parser.getName())) {
                        FingerprintHelper.readText("KeyProfileId", parser);
                    }
                    else if ("KeyReference".equals(parser.getName())) {
                        FingerprintHelper.readText("KeyReference", parser);
                    }
                    else if ("FriendlyName".equals(parser.getName())) {
                        FingerprintHelper.readText("FriendlyName", parser);
                    }
                    else if ("Data".equals(parser.getName())) {
                        this.data = new OtpParameters().parse(parser);
                    }
                    else if ("UserId".equals(parser.getName())) {
                        FingerprintHelper.readText("UserId", parser);
                    }
                    else if ("Policy".equals(parser.getName())) {
                        this.policy = new KeyPolicy().parseKeyPolicy(parser);
                    }
                    else if ("Extensions".equals(parser.getName())) {
                        this.extensions.add(new Extension().parse(parser));
                    }
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }
        catch (Throwable ignored) {
        }
        return this;
    }

    public final String getId() {
        return this.id;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    public final Suite getAlgorithmParameters() {
        return this.algorithmParameters;
    }

    public final OtpParameters getData() {
        return this.data;
    }

    public final KeyPolicy getPolicy() {
        return this.policy;
    }

    public final List<Extension> getExtensions() {
        if (this.extensions == null) this.extensions = new ArrayList();
        return this.extensions;
    }

    /**
     * Writes the Id and Algorithm attributes, then AlgorithmParameters, Data, Policy and each
     * Extensions element, in PSKC order; unset parts are left out.
     */
    @Override
    public final XmlSerializer serialize(final XmlSerializer serializer) throws IOException {
        // Attributes must be written before any child start tag, because XmlSerializer accepts
        // attribute calls only right after startTag. The caller therefore opens the key element
        // and calls this before adding anything else.
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        if (this.id != null) {
            serializer.attribute("", "Id", this.id);
        }
        if (this.algorithm != null) {
            serializer.attribute("", "Algorithm", this.algorithm);
        }
        if (this.algorithmParameters != null) {
            serializer.startTag(XmlNamespaces.pskcNs, "AlgorithmParameters");
            this.algorithmParameters.serialize(serializer);
            serializer.endTag(XmlNamespaces.pskcNs, "AlgorithmParameters");
        }
        if (this.data != null) {
            serializer.startTag(XmlNamespaces.pskcNs, "Data");
            this.data.serialize(serializer);
            serializer.endTag(XmlNamespaces.pskcNs, "Data");
        }
        if (this.policy != null) {
            serializer.startTag(XmlNamespaces.pskcNs, "Policy");
            this.policy.serialize(serializer);
            serializer.endTag(XmlNamespaces.pskcNs, "Policy");
        }
        // getExtensions is used rather than the field, so a key that was never parsed writes no
        // Extensions instead of failing on a null list.
        for (Extension extension : this.getExtensions()) {
            serializer.startTag(XmlNamespaces.pskcNs, "Extensions");
            extension.serialize(serializer);
            serializer.endTag(XmlNamespaces.pskcNs, "Extensions");
        }
        return serializer;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public final void setAlgorithmParameters(Suite algorithmParameters) {
        this.algorithmParameters = algorithmParameters;
    }

    public final void setData(OtpParameters data) {
        this.data = data;
    }

    public final void setPolicy(KeyPolicy policy) {
        this.policy = policy;
    }
}
