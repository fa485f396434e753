/*
 * Runs both client steps of a key-provisioning exchange over XML. createHello validates the
 * settings, has KeyInfoBuilder build the hello message, serializes it to text and keeps that text
 * in the document field. processServerRequest parses the server's finished message and passes
 * PskcDecryptor a context that holds the password, the saved hello document, the key lengths and
 * the server id. The document field is the state that links the two steps. So createHello, or
 * setDocument, must run on the same instance before processServerRequest.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class DskppMessageProcessor {
    private SecureChars document;
    private KeyInfoBuilder requestBuilder;
    private PskcDecryptor responseBuilder;

    public DskppMessageProcessor() {
        this.requestBuilder = new KeyInfoBuilder();
        this.responseBuilder = new PskcDecryptor();
    }

    /**
     * Gives the request builder the supplied cipher together with a fixed value of 245. The
     * response side is set up the same way as in the no-argument constructor.
     */
    public DskppMessageProcessor(final Cipher cipher, final int length) {
        this.requestBuilder = new KeyInfoBuilder(cipher, 245);
        this.responseBuilder = new PskcDecryptor();
    }

    public final HelloResult createHello(final EncryptionSettings encryptionSettings) throws CryptoException {
        // Checks each required setting in turn, and the first null one throws
        // IllegalArgumentException. The messages do not always match the getter names, so go by
        // the getter when tracing a failure.
        if (FingerprintHelper.isNull(encryptionSettings)) {
            throw new IllegalArgumentException("Create dskpp hello message request is null!");
        } else if (FingerprintHelper.isNull(encryptionSettings.getKeyDigestAlgorithm())) {
            throw new IllegalArgumentException("Authentication mac algorithm is null!");
        } else if (FingerprintHelper.isNull(encryptionSettings.getEncryptionAlgorithm())) {
            throw new IllegalArgumentException("Encryption algorithm is null!");
        } else if (FingerprintHelper.isNull(encryptionSettings.getMacAlgorithm())) {
            throw new IllegalArgumentException("Mac algorithm is null!");
        } else if (FingerprintHelper.isNull(encryptionSettings.getSecondarySecret())) {
            throw new IllegalArgumentException("Client id is null!");
        } else if (FingerprintHelper.isNull(encryptionSettings.getTertiarySecret())) {
            throw new IllegalArgumentException("Password is null!");
        } else if (FingerprintHelper.isNull(encryptionSettings.getPrimarySecret())) {
            throw new IllegalArgumentException("Server url is null!");
        }

        // The builder also derives a key during this call, and getDerivedKey below reads that key
        // back.
        KeyProvClientHello hello = requestBuilder.build(encryptionSettings);

        try {
            // Reads the factory class name from the standard XmlPullParserFactory system property
            // and passes it to newInstance, which handles the case where the property is not set.
            String systemProject = System.getProperty(XmlPullParserFactory.PROPERTY_NAME);
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance(systemProject, null);
            XmlSerializer serializer = xmlFactoryObject.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            hello.serialize(serializer);
            // Keeps the serialized hello, because processServerRequest later uses it as the
            // context's third secret.
            document = SecureChars.fromString(writer.toString());

            // Pairs the hello text with the key derived while building that same hello.
            return new HelloResult(document, requestBuilder.getDerivedKey());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an XML or IO failure has been printed, so callers must handle a null
        // result.
        return null;
    }

    public final KeyContainer processServerRequest(ProcessKeyProvServerRequest request) {
        // The client id, password and key lengths must be present. The message is not checked
        // here, but its text is parsed below.
        if (FingerprintHelper.isNull(request)) {
            throw new IllegalArgumentException("ProcessKeyProvServerRequest is null!");
        } else if (FingerprintHelper.isNull(request.getClientId())) {
            throw new IllegalArgumentException("ClientId is null!");
        } else if (FingerprintHelper.isNull(request.getPassword())) {
            throw new IllegalArgumentException("Password is null!");
        } else if (FingerprintHelper.isNull(request.getKeyLengths())) {
            throw new IllegalArgumentException("AuthAlgorithmsKeyLength is null!");
        }

        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes the parser report each element's namespace URI apart from
            // its local name.
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(request.getMessage().toString()));
            KeyProvServerFinished keyProvServerFinished = new KeyProvServerFinished().parseServerFinished(xmlPullParser);
            PskcContext context = new PskcContext();
            context.setFirstSecret(request.getPassword());
            // This is the hello text saved by createHello or setDocument, so one of them must run
            // first on this instance.
            context.setThirdSecret(document);
            context.setKeyInfo(request.getKeyLengths());
            context.setPskcRoot(keyProvServerFinished);
            // The second secret is the server id read from the key package in the parsed reply.
            context.setSecondSecret(SecureChars.fromString(keyProvServerFinished.getKeyPackage().getServerId()));
            return responseBuilder.decrypt(context);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // A parse failure is printed and turned into a null result rather than thrown.
            return null;
        }
    }

    /**
     * Holds the serialized hello together with the derived key. Its constructor is
     * package-private, so only code in this package can create one.
     */
    public final static class HelloResult {
        private SecureChars document;
        private SecureChars keyDocument;

        HelloResult(final SecureChars document, final SecureChars keyDocument) {
            this.document = document;
            this.keyDocument = keyDocument;
        }

        public final SecureChars getDocument() {
            return document;
        }

        public final SecureChars getKeyDocument() {
            return keyDocument;
        }
    }

    /**
     * Restores a hello document, so an instance that did not run createHello can still process the
     * server's reply.
     */
    public final void setDocument(SecureChars document) {
        this.document = document;
    }
}
