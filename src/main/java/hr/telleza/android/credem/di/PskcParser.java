/*
 * Turns a parsed server-finished message into a PskcDocument. parse reads, in this order, the
 * PBKDF parameters of the encryption key, the MAC method with its encrypted MAC key, every key
 * package via parseKeys, and the message MAC. An unrecognised algorithm at any step throws
 * UnsupportedOperationException, and no document is returned. A message whose structure differs
 * from the expected casts or lists fails with a runtime exception.
 */
package hr.telleza.android.credem.di;

import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Element;

public final class PskcParser {

    /**
     * Builds one KeyEntry per key package. An empty list gives a container with a null identifier
     * and no entries.
     */
    private KeyContainer parseKeys(List<KeyPackage> keyPackages) {
        KeyContainer keyContainer = new KeyContainer();
        for (final KeyPackage keyPackage : keyPackages) {
            // Overwritten on each pass, so the identifier ends up as the serial number of the last
            // package.
            keyContainer.setIdentifier(keyPackage.getDeviceInfo().getSerialNo());

            if (FingerprintHelper.isNotNull(keyPackage.getDeviceInfo().getExpiryDate()))
                keyPackage.getDeviceInfo().getExpiryDate().toGregorianCalendar().getTime();

            if (FingerprintHelper.isNotNull(keyPackage.getDeviceInfo().getStartDate()))
                keyPackage.getDeviceInfo().getStartDate().toGregorianCalendar().getTime();

            List<KeyEntry> keyEntries = keyContainer.getKeyEntries();
            KeyObject pskcKey = keyPackage.getKey();
            KeyEntry keyEntry = new KeyEntry();
            // A null result means the algorithm URI is unknown, and the whole parse stops here.
            PskcKeyType authAlgo = PskcKeyType.fromNamespace(pskcKey.getAlgorithm());
            if (FingerprintHelper.isNull(authAlgo)) {
                throw new UnsupportedOperationException("Unrecognized authentication algorithm!");
            }
            keyEntry.setAuthenticationAlgorithm(authAlgo);
            keyEntry.setOcraSuite(pskcKey.getAlgorithmParameters().getSuiteName());
            keyEntry.setCodeDigits((int) pskcKey.getAlgorithmParameters().getResponseFormat().getLength());
            keyEntry.setSlotId(pskcKey.getId());

            // Key usage is read only for non-PIN keys that have a policy, and only the first usage
            // is taken. An empty usage list throws IndexOutOfBoundsException.
            if (!PskcKeyType.PIN.equals(authAlgo) && FingerprintHelper.isNotNull(pskcKey.getPolicy())) {
                keyEntry.setKeyUsage(PskcKeyUsage.fromUsageType(pskcKey.getPolicy().getKeyUsages().get(0)));
            }

            // Only the first extension's first application name is used. It may be an XmlValue
            // holding a String, a DOM Element whose first child holds the text, or a plain String.
            // Any other type leaves the profile name unset.
            if (FingerprintHelper.isNotEmpty(pskcKey.getExtensions()) && FingerprintHelper.isNotEmpty(pskcKey.getExtensions().get(0).getApplicationNames())) {
                Object appName = pskcKey.getExtensions().get(0).getApplicationNames().get(0);
                if (appName instanceof XmlValue) {
                    String fromXml = (String) ((XmlValue) pskcKey.getExtensions().get(0).getApplicationNames().get(0)).getValue();
                    keyEntry.setApplicationProfileName(fromXml);
                }
                if (appName instanceof Element) {
                    String fromElement = ((Element) pskcKey.getExtensions().get(0).getApplicationNames().get(0)).getFirstChild().getNodeValue();
                    keyEntry.setApplicationProfileName(fromElement);
                }
                if (appName instanceof String) {
                    String fromString = appName.toString();
                    keyEntry.setApplicationProfileName(fromString);
                }
            }

            // The PIN policy is copied field by field into PinPolicy, with usage mode and encoding
            // reduced to their labels.
            if (FingerprintHelper.isNotNull(pskcKey.getPolicy()) && FingerprintHelper.isNotNull(pskcKey.getPolicy().getPinPolicy())) {
                PinPolicy2 pinPolicy2 = pskcKey.getPolicy().getPinPolicy();
                PinPolicy pinPolicy = new PinPolicy();
                pinPolicy.setPinUsageMode(pinPolicy2.getUsageMode().getLabel());
                pinPolicy.setPinEncoding(pinPolicy2.getEncoding().getLabel());
                pinPolicy.setPinKeyId(pinPolicy2.getPinKeyId());
                pinPolicy.setMinLength(pinPolicy2.getMinLength());
                pinPolicy.setMaxLength(pinPolicy2.getMaxLength());
                pinPolicy.setMaxFailedAttempts(pinPolicy2.getMaxFailedAttempts());
                keyEntry.setPinPolicy(pinPolicy);
            }

            EncryptedData encryptedData = pskcKey.getData().getSecret().getEncryptedValue();
            PskcEncryptionAlgorithm encAlgo = PskcEncryptionAlgorithm.fromUri(encryptedData.getEncryptionMethod().getAlgorithm());
            if (FingerprintHelper.isNull(encAlgo)) {
                throw new UnsupportedOperationException("Unrecognized encryption algorithm");
            }
            keyEntry.setEncryptionAlgorithm(encAlgo);
            // The value stored is the encrypted secret and the nonce is its value MAC; neither is
            // decrypted or checked here.
            keyEntry.setValue(encryptedData.getCipherData().getBytes());
            keyEntry.setNonce(pskcKey.getData().getSecret().getValueMac());

            // Counter, time and time interval are optional and copied only when present. Time
            // values are narrowed with longValue.
            if (FingerprintHelper.isNotNull(pskcKey.getData().getCounter()))
                keyEntry.setMovingFactor(pskcKey.getData().getCounter().getValue());

            if (FingerprintHelper.isNotNull(pskcKey.getData().getTime()) && FingerprintHelper.isNotNull(pskcKey.getData().getTime().getValue()))
                keyEntry.setTime(pskcKey.getData().getTime().getValue().longValue());

            if (FingerprintHelper.isNotNull(pskcKey.getData().getTimeInterval()) && FingerprintHelper.isNotNull(pskcKey.getData().getTimeInterval().getValue()))
                keyEntry.setTimeInterval(pskcKey.getData().getTimeInterval().getValue().longValue());

            keyEntries.add(keyEntry);
        }

        return keyContainer;
    }

    public final PskcDocument parse(KeyProvServerFinished pskcRoot) {
        // Expects the first encryption key item to be an XmlValue wrapping EncryptedKeyInfo2,
        // whose first derivation item wraps PbkdfParameters. Any other shape throws
        // ClassCastException or IndexOutOfBoundsException.
        PbkdfParameters pbkdfParameters = (PbkdfParameters) ((XmlValue) ((EncryptedKeyInfo2) ((XmlValue) pskcRoot.getKeyPackage().getKeyContainer().getEncryptionKey().getItems().get(0)).getValue()).getKeyDerivationMethod().getItems().get(0)).getValue();
        BigInteger iterationCount = pbkdfParameters.getIterationCount();
        BigInteger keyLength = pbkdfParameters.getKeyLength();
        byte[] salt = pbkdfParameters.getSalt().getSpecified();
        // intValue keeps only the low 32 bits, so counts above Integer.MAX_VALUE wrap around.
        KeyParams keyDerivation = new KeyParams(salt, iterationCount.intValue(), keyLength.intValue());

        MacKeyInfo macKeyInfo = pskcRoot.getKeyPackage().getKeyContainer().getMacMethod();
        HmacAlgorithm hmacAlgorithm = HmacAlgorithm.fromUri(macKeyInfo.getAlgorithm());
        if (FingerprintHelper.isNull(hmacAlgorithm)) {
            throw new UnsupportedOperationException("Unrecognized pskc mac algorithm");
        }
        PskcEncryptionAlgorithm encAlgo = PskcEncryptionAlgorithm.fromUri(macKeyInfo.getMacKey().getEncryptionMethod().getAlgorithm());
        if (FingerprintHelper.isNull(encAlgo)) {
            throw new UnsupportedOperationException("Unrecognized encryption algorithm");
        }
        // The MAC key stays encrypted; only its bytes and its two algorithms are recorded.
        byte[] cipher = macKeyInfo.getMacKey().getCipherData().getBytes();
        KeyEncryptionData encryption = new KeyEncryptionData(hmacAlgorithm, encAlgo, cipher);

        KeyContainer keyContainer = parseKeys(pskcRoot.getKeyPackage().getKeyContainer().getKeyPackages());

        MacElement mac = pskcRoot.getMac();
        byte[] dskppMac = mac.getMacValue();
        DigestAlgorithm macAlgo = DigestAlgorithm.fromUri(mac.getMacAlgorithm());
        if (FingerprintHelper.isNull(macAlgo)) {
            throw new UnsupportedOperationException("Unrecognized dskpp mac algorithm!");
        }
        // Only the received MAC value and its algorithm are stored; the mac field is left unset.
        DskppMacData dskppMacData = new DskppMacData(macAlgo, dskppMac);

        return new PskcDocument(keyDerivation, encryption, keyContainer, dskppMacData);
    }
}
