/*
 * Runs one key-provisioning round trip and turns the provisioned keys into two storage packages.
 * deriveKeyPair builds EncryptionSettings from three secrets, has the DskppMessageProcessor create
 * a hello, and writes it to the Channel. It then reads the whole reply and hands it back to the
 * same processor, which yields a KeyContainer. buildPackages sorts that container's entries by key
 * id into two Token2 objects: the first holds every entry except the secondary service key, and
 * the second holds only that key. Both fields are set once in the constructor and reused for every
 * exchange.
 */
package hr.telleza.android.credem.di;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PskcExchange implements KeyPairDeriver {

    /**
     * Creates the hello and later parses the reply. It is given the hello document between those
     * two calls, so both calls must go to this same instance.
     */
    private DskppMessageProcessor crypto;
    /**
     * Supplies the output stream the hello is written to and the input stream the reply is read
     * from.
     */
    private Channel connection;
    public static SecureChars defaultConfig = Transform.create().chainM2().chainF2().chainF2().chainF().chainAl().chainP2().chainM2().chainS2().chainAl().chainAc().chainG().chainH().chainAh().chainL2().chainS().chainF2().chainF2().chainY2().chainL().chainAi().chainF().transformDefault();
    static {
        Transform.create().chainG().chainAg().chainG2().chainW2().chainAc().chainS().chainAg().chainG().transformDefault();
        Transform.create().chainG().chainAg().chainG2().chainW2().chainAc().chainS().chainAg().chainG().chainAp().chainF2().chainAc().chainP2().chainM2().chainF().chainAe().chainF2().chainL2().chainAg().transformDefault();
    }

    /**
     * The RSA-backed processor is chosen only when both keyXml and certificate are non-null. If
     * either is null, the no-argument processor is used. The value 245 is passed to the processor
     * unchanged.
     */
    public PskcExchange(Channel connection, SecureChars keyXml, SecureChars certificate) {
        this.connection = connection;
        crypto = keyXml != null && certificate != null
                ? new DskppMessageProcessor(FingerprintHelper.createRsaCipher(keyXml, certificate), 245)
                : new DskppMessageProcessor();
    }

    /**
     * Returns (first, second), and both packages get a header built from the container identifier.
     * Throws CryptoException(0) when the container lacks a primary or a secondary service key.
     * Example: entries [primary, base, X, secondary] give a first package of three Templates in
     * that order and a second package of one.
     */
    private Pair<Token2, Token2> buildPackages(KeyContainer container) throws CryptoException {
        List<Template> backupItems = new ArrayList<>();
        Template secondaryItem = null;
        Template primaryItem = null;

        // Key ids are compared by calling equals on keyId, so an entry with a null key id throws a
        // NullPointerException here.
        for(KeyEntry entry : container.getKeyEntries()) {
            Template item = new Template();
            String keyId = entry.getKeyId();
            if (keyId.equals(Config.ServiceKeys.SECONDARY_SERVICE_KEY.toString())) {
                // The secondary service key only goes into the second package
                secondaryItem = new Template();
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_01.getKey(), SecureChars.fromString(entry.getKeyId()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                // resolveKeyType throws a RuntimeException for PIN usage, so one PIN-usage entry
                // in any branch aborts the whole build.
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_02.getKey(), PskcKeyUsage.resolveKeyType(entry.getUsage()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_03.getKey(), SecureChars.fromString(entry.getKeyType().getLabel()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                // The secondary secret is stored under withPinWithApplicationId. The primary uses
                // withPinWithoutDeviceFingerPrint, and general entries use
                // withPinWithDeviceFingerPrint.
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_04.getKey(), new SecretValue(entry.getSecret()), AuthMode.withPinWithApplicationId);
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_05.getKey(), (SecretValue) null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                // A null time interval or counter is stored as 0 rather than left empty; every
                // branch follows the same rule.
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_06.getKey(), SecretValue.fromLong(entry.getTimeInterval() != null ? entry.getTimeInterval() : 0), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_07.getKey(), SecretValue.fromLong(entry.getCounter() != null ? entry.getCounter() : 0), NegativeAuthMode.withLocalPasswordWithoutDeviceFingerPrint);
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_08.getKey(), SecretValue.fromInt(entry.getLength()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_09.getKey(), SecretValue.fromBoolean(false), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_10.getKey(), SecretValue.fromInt(-1), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                // When fromString returns null, the friendly-name slot is set to null instead of
                // calling toSecretValue on null.
                secondaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_11.getKey(), SecureChars.fromString(entry.getFriendlyName()) != null ? SecureChars.fromString(entry.getFriendlyName()).toSecretValue() : null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                // Bypasses the backupItems.add that follows the if chain.
                continue;

            } else if (keyId.equals(Config.ServiceKeys.PRIMARY_SERVICE_KEY.toString())) {
                // If several entries carry this id, each one is added to the first package, but
                // primaryItem keeps only the last; secondaryItem follows the same last-wins rule.
                primaryItem = new Template();
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_01.getKey(), SecureChars.fromString(entry.getKeyId()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_02.getKey(), PskcKeyUsage.resolveKeyType(entry.getUsage()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_03.getKey(), SecureChars.fromString(entry.getKeyType().getLabel()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_04.getKey(), new SecretValue(entry.getSecret()), AuthMode.withPinWithoutDeviceFingerPrint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_05.getKey(), (SecretValue) null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_06.getKey(), SecretValue.fromLong(entry.getTimeInterval() != null ? entry.getTimeInterval() : 0), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_07.getKey(), SecretValue.fromLong(entry.getCounter() != null ? entry.getCounter() : 0), NegativeAuthMode.withLocalPasswordWithoutDeviceFingerPrint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_08.getKey(), SecretValue.fromInt(entry.getLength()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_09.getKey(), SecretValue.fromBoolean(false), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_10.getKey(), SecretValue.fromInt(-1), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                primaryItem.setValueWithType(Config.LookupKeys.LOOKUP_KEY_11.getKey(), SecureChars.fromString(entry.getFriendlyName()) != null ? SecureChars.fromString(entry.getFriendlyName()).toSecretValue() : null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                // Added here and followed by continue, so it is not added a second time at the
                // bottom of the loop.
                backupItems.add(primaryItem);
                continue;

            } else if (keyId.equals(Config.BaseKeys.BASE_KEY.toString())) {
                // The base key stores its secret under LOOKUP_KEY_12 and its counter under
                // LOOKUP_KEY_13, both with no auth mode, instead of the 04 and 07 slots the other
                // branches use.
                item = new Template();
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_01.getKey(), SecureChars.fromString(entry.getKeyId()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_02.getKey(), PskcKeyUsage.resolveKeyType(entry.getUsage()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_03.getKey(), SecureChars.fromString(entry.getKeyType().getLabel()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_12.getKey(), new SecretValue(entry.getSecret()), AuthMode.none);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_05.getKey(), (SecretValue) null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_06.getKey(), SecretValue.fromLong(entry.getTimeInterval() != null ? entry.getTimeInterval() : 0), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_13.getKey(), SecretValue.fromLong(entry.getCounter() != null ? entry.getCounter() : 0), NegativeAuthMode.none);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_08.getKey(), SecretValue.fromInt(entry.getLength()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_09.getKey(), SecretValue.fromBoolean(false), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_10.getKey(), SecretValue.fromInt(-1), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_11.getKey(), SecureChars.fromString(entry.getFriendlyName()) == null ? null : SecureChars.fromString(entry.getFriendlyName()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
            } else {
                // Fills the Template created at the top of the loop. keyId is the same value as
                // entry.getKeyId().
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_01.getKey(), SecureChars.fromString(keyId).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_02.getKey(), PskcKeyUsage.resolveKeyType(entry.getUsage()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_03.getKey(), SecureChars.fromString(entry.getKeyType().getLabel()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_04.getKey(), new SecretValue(entry.getSecret()), AuthMode.withPinWithDeviceFingerPrint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_05.getKey(), (SecretValue) null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_06.getKey(), SecretValue.fromLong(entry.getTimeInterval() != null ? entry.getTimeInterval() : 0), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_07.getKey(), SecretValue.fromLong(entry.getCounter() != null ? entry.getCounter() : 0), NegativeAuthMode.withLocalPasswordWithoutDeviceFingerPrint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_08.getKey(), SecretValue.fromInt(entry.getLength()), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_09.getKey(), SecretValue.fromBoolean(false), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_10.getKey(), SecretValue.fromInt(-1), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
                item.setValueWithType(Config.LookupKeys.LOOKUP_KEY_11.getKey(), SecureChars.fromString(entry.getFriendlyName()) == null ? null : SecureChars.fromString(entry.getFriendlyName()).toSecretValue(), AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
            }
            // Reached only by the base-key branch and the general branch.
            backupItems.add(item);
        }

        Template header = new Template();
        // PRIMARY_KEY is the container identifier and STORAGE_KEY is left null. The same pair is
        // rebuilt below on a new Template, so the two packages never share a header object.
        header.setValueWithType(Config.PRIMARY_KEY.getKey(), SecureChars.fromString(container.getIdentifier()).toSecretValue(), NegativeAuthMode.tokenSNWithLocalPasswordWithoutDeviceFingerprint);
        header.setValueWithType(Config.STORAGE_KEY.getKey(), (SecretValue) null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
        // toArray fills the one-slot seed array when the list has at most one element and
        // allocates a new array otherwise. An empty list would give a single null element, but
        // that result can never be returned, because without a primary item the check below
        // throws.
        Token2 sessionKey = new Token2(header, backupItems.toArray(new Template[]{new Template()}));

        // Runs after the first package is built, so that work is discarded when either service key
        // is missing. Inside deriveKeyPair this exception is caught and becomes a null result.
        if (secondaryItem == null || primaryItem == null)
            throw new CryptoException(0);

        header = new Template();
        header.setValueWithType(Config.PRIMARY_KEY.getKey(), SecureChars.fromString(container.getIdentifier()).toSecretValue(), NegativeAuthMode.tokenSNWithLocalPasswordWithoutDeviceFingerprint);
        header.setValueWithType(Config.STORAGE_KEY.getKey(), (SecretValue) null, AuthMode.humanReadableDataWithLocalPasswordWithoutDeviceFingerprint);
        Token2 secondaryKey = new Token2(header, secondaryItem);

        return new Pair<>(sessionKey, secondaryKey);
    }

    /**
     * Returns the pair from buildPackages. It returns null when writing, reading or JSON handling
     * fails, when processing throws CryptoException, or when either service key is missing. A
     * certificate pin failure is rethrown as CryptoException(-140). Failures in createHello occur
     * before the try block and propagate unchanged.
     */
    @Override
    public final Pair<Token2, Token2> deriveKeyPair(
            SecureChars clientId,
            SecureChars clientSecret,
            SecureChars psk) throws CryptoException {
        // The hello always requests AES-128-CBC with SHA-256 for both the MAC and the key digest.
        // psk, clientId and clientSecret become the primary, secondary and tertiary secrets.
        PskcEncryptionAlgorithm encAlg = PskcEncryptionAlgorithm.AES_CBC_128;
        DigestAlgorithm digest = DigestAlgorithm.SHA256;
        DigestAlgorithm keyDigest = DigestAlgorithm.SHA256;
        EncryptionSettings settings = new EncryptionSettings();
        settings.setEncryptionAlgorithm(encAlg); settings.setMacAlgorithm(digest); settings.setKeyDigestAlgorithm(keyDigest);
        settings.setPrimarySecret(psk);
        settings.setSecondarySecret(clientId);
        settings.setTertiarySecret(clientSecret);
        // Produces the outgoing document and the key document that later serves as the password
        // for the reply.
        DskppMessageProcessor.HelloResult hello = crypto.createHello(settings);
        DeviceCheck.getInstance();
        DeviceCheck.isEmulator();
        new SecureChars();
        try {
            OutputStream out = connection.openOutputStream();
            // The hello is serialised through NoOpCipher with a null second argument and written
            // in one piece. The flush pushes it out before the input stream is opened.
            byte[] buffer = hello.getDocument().getMessage().encrypt(NoOpCipher.getInstance(), null);
            out.write(buffer); out.flush(); InputStream responseStream = connection.openInputStream();
            byte[] chunk = new byte[8192];
            ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
            int bytesRead;
            // Reads in 8192-byte chunks until read returns -1, so the whole reply is buffered and
            // the loop waits until the channel reports end of stream.
            while ((bytesRead = responseStream.read(chunk)) != -1) {
                bufferStream.write(chunk, 0, bytesRead);
            }
            bufferStream.flush(); byte[] message = bufferStream.toByteArray();
            // The reply bytes are decoded as UTF-8 text before being wrapped.
            SecureChars serverResponse = SecureChars.fromString(new String(message, StandardCharsets.UTF_8));
            DeviceCheck.getInstance();
            DeviceCheck.isEmulator();
            ProcessKeyProvServerRequest request = new ProcessKeyProvServerRequest();
            request.setMessage(serverResponse);
            // The password is the key document from the same hello result that produced the
            // message just sent.
            request.setPassword(hello.getKeyDocument());
            request.setClientId(clientId);
            request.setKeyLengths(new KeyLengths());
            // processServerRequest must run only after the processor holds the hello document from
            // this exchange.
            crypto.setDocument(hello.getDocument());
            KeyContainer key = crypto.processServerRequest(request);
            return buildPackages(key);
        } catch (CertificatePinException pinError) {
            throw new CryptoException(-140);
        } catch (JsonWriterException jsonError) {
            jsonError.printStackTrace();
            return null;
        } catch (IOException ioError) {
            ioError.printStackTrace();
            return null;
        } catch (CryptoException cryptoError) {
            cryptoError.printStackTrace();
            return null;
        }
    }
}
