/*
 * Builds the client hello message as one complete XML document. Callers fill its optional parts
 * through the setters. serialize then opens the document, binds the namespace prefixes and writes
 * the root element with the superclass content. Each part that is set follows in a fixed order,
 * wrapped in its own tag in the dskppNs namespace.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class KeyProvClientHello extends VersionedElement {
    private AlgorithmList keyTypes;
    private AlgorithmList encryptionAlgorithms;
    private AlgorithmList macAlgorithms;
    private TwoPassElement protocolVariants;
    private KeyPackageFormatList keyPackages;
    private AuthenticationCodeElement authenticationData;
    private ExtensionList extensions;

    public final AlgorithmList getEncryptionAlgorithms() {
        return this.encryptionAlgorithms;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // Opens and later ends the whole document, so this must be the first output written to the
        // serializer.
        xmlSerializer.startDocument("utf-8", null);
        // Indented output is requested through the standard XmlPull feature name before any tag is
        // written.
        xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        // Prefixes are bound before the root's startTag, so their declarations land on the root
        // element and every nested element in these namespaces reuses the short prefix.
        xmlSerializer.setPrefix("ns2", XmlNamespaces.xmlDsigNs);
        xmlSerializer.setPrefix("ns4", XmlNamespaces.dskppNs);
        xmlSerializer.setPrefix("ns3", XmlNamespaces.xmlEncNs);
        xmlSerializer.setPrefix("ns5", XmlNamespaces.pskcNs);
        xmlSerializer.setPrefix("ns6", XmlNamespaces.derivedKeyNs);
        xmlSerializer.setPrefix("ns7", XmlNamespaces.xmlEncFallbackNs);
        xmlSerializer.setPrefix("ns8", XmlNamespaces.pkcs5v2Ns);
        xmlSerializer.setPrefix("xsi", XmlNamespaces.xmlSchemaInstanceNs);
        xmlSerializer.startTag(XmlNamespaces.dskppNs, "KeyProvClientHello");
        // Runs before any child tag is opened, so whatever VersionedElement writes, attributes
        // included, can still attach to the root.
        super.serialize(xmlSerializer);
        // Each part is optional, and a null field leaves out its wrapper tag entirely. The order
        // of these blocks is the order of elements in the output, so reordering them changes the
        // document.
        if (this.keyTypes != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "SupportedKeyTypes");
            this.keyTypes.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "SupportedKeyTypes");
        }
        if (this.encryptionAlgorithms != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "SupportedEncryptionAlgorithms");
            this.encryptionAlgorithms.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "SupportedEncryptionAlgorithms");
        }
        if (this.macAlgorithms != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "SupportedMacAlgorithms");
            this.macAlgorithms.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "SupportedMacAlgorithms");
        }
        // The variants come from a TwoPassElement, whose own serialize adds a TwoPass tag inside
        // this wrapper, or nothing when its list is unset.
        if (this.protocolVariants != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "SupportedProtocolVariants");
            this.protocolVariants.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "SupportedProtocolVariants");
        }
        if (this.keyPackages != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "SupportedKeyPackages");
            this.keyPackages.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "SupportedKeyPackages");
        }
        if (this.authenticationData != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "AuthenticationData");
            this.authenticationData.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "AuthenticationData");
        }
        if (this.extensions != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNs, "Extensions");
            this.extensions.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNs, "Extensions");
        }
        xmlSerializer.endTag(XmlNamespaces.dskppNs, "KeyProvClientHello");
        // Closes any tags still open and finishes the output; nothing can be added to this
        // document afterwards.
        xmlSerializer.endDocument();
        return xmlSerializer;
    }

    public final void setKeyTypes(AlgorithmList algorithmList) {
        this.keyTypes = algorithmList;
    }

    public final void setAuthenticationData(AuthenticationCodeElement authenticationCodeElement) {
        this.authenticationData = authenticationCodeElement;
    }

    public final void setExtensions(ExtensionList extensionList) {
        this.extensions = extensionList;
    }

    public final void setKeyPackages(KeyPackageFormatList keyPackageFormatList) {
        this.keyPackages = keyPackageFormatList;
    }

    public final void setProtocolVariants(TwoPassElement twoPassElement) {
        this.protocolVariants = twoPassElement;
    }

    public final AlgorithmList getMacAlgorithms() {
        return this.macAlgorithms;
    }

    public final void setEncryptionAlgorithms(AlgorithmList algorithmList) {
        this.encryptionAlgorithms = algorithmList;
    }

    public final ExtensionList getExtensions() {
        return this.extensions;
    }

    public final void setMacAlgorithms(AlgorithmList algorithmList) {
        this.macAlgorithms = algorithmList;
    }
}
