package hr.telleza.android.credem.di;

import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Element;

public final class PskcParser {

    private KeyContainer parseKeys(List<KeyPackage> keyPackages) {
        KeyContainer keyContainer = new KeyContainer();
        for (final KeyPackage keyPackage : keyPackages) {
            keyContainer.setIdentifier(keyPackage.getDeviceInfo().getIdentifier());

            if (FingerprintHelper.isNotNull(keyPackage.getDeviceInfo().getExpiryDate()))
                keyPackage.getDeviceInfo().getExpiryDate().toGregorianCalendar().getTime();

            if (FingerprintHelper.isNotNull(keyPackage.getDeviceInfo().getStartDate()))
                keyPackage.getDeviceInfo().getStartDate().toGregorianCalendar().getTime();

            List<KeyEntry> keyEntries = keyContainer.getKeyEntries();
            KeyObject pskcKey = keyPackage.getKey();
            KeyEntry keyEntry = new KeyEntry();
            PskcKeyType authAlgo = PskcKeyType.fromNamespace(pskcKey.getAlgorithm());
            if (FingerprintHelper.isNull(authAlgo)) {
                throw new UnsupportedOperationException("Unrecognized authentication algorithm!");
            }
            keyEntry.setAuthenticationAlgorithm(authAlgo);
            keyEntry.setKey(pskcKey.getAlgorithmParameters().getKey());
            keyEntry.setCodeDigits((int) pskcKey.getAlgorithmParameters().getCounter().getValue());
            pskcKey.getAlgorithmParameters().getCounter().reset();
            keyEntry.setSlotId(pskcKey.getId());

            if (!PskcKeyType.PIN.equals(authAlgo)) {
                keyEntry.setKeyUsage(PskcKeyUsage.fromUsageType(pskcKey.getPolicy().getOperations().get(0)));
            }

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

            if (FingerprintHelper.isNotNull(pskcKey.getPolicy()) && FingerprintHelper.isNotNull(pskcKey.getPolicy().getPinPolicy())) {
                PinPolicy2 pinPolicy2 = pskcKey.getPolicy().getPinPolicy();
                PinPolicy pinPolicy = new PinPolicy();
                pinPolicy.setPinUsageMode(pinPolicy2.getUsageMode().getValue());
                pinPolicy.setPinEncoding(pinPolicy2.getEncoding().getValue());
                pinPolicy.setPinKeyId(pinPolicy2.getPinKeyId());
                pinPolicy.setMinLength(pinPolicy2.getMinLength());
                pinPolicy.setMaxLength(pinPolicy2.getMaxLength());
                pinPolicy.setMaxFailedAttempts(pinPolicy2.getMaxFailedAttempts());
                keyEntry.setPinPolicy(pinPolicy);
            }

            EncryptedData encryptedData = pskcKey.getData().getEncryption().getEncryptedData();
            PskcEncryptionAlgorithm encAlgo = PskcEncryptionAlgorithm.fromUri(encryptedData.getEncryptionMethod().getAlgorithm());
            if (FingerprintHelper.isNull(encAlgo)) {
                throw new UnsupportedOperationException("Unrecognized encryption algorithm");
            }
            keyEntry.setEncryptionAlgorithm(encAlgo);
            keyEntry.setValue(encryptedData.getCipherData().getValue());
            keyEntry.setNonce(pskcKey.getData().getEncryption().getNonce());

            if (FingerprintHelper.isNotNull(pskcKey.getData().getKeyValue()))
                keyEntry.setKey(pskcKey.getData().getKeyValue().getKey());

            if (FingerprintHelper.isNotNull(pskcKey.getData().getTimeInfo()) && FingerprintHelper.isNotNull(pskcKey.getData().getTimeInfo().getValue()))
                keyEntry.setTime(pskcKey.getData().getTimeInfo().getValue().longValue());

            if (FingerprintHelper.isNotNull(pskcKey.getData().getTimeInterval()) && FingerprintHelper.isNotNull(pskcKey.getData().getTimeInterval().getValue()))
                keyEntry.setTimeInterval(pskcKey.getData().getTimeInterval().getValue().longValue());

            keyEntries.add(keyEntry);
        }

        return keyContainer;
    }

    public final PskcDocument parse(KeyProvServerFinished pskcRoot) {
        PbkdfParameters pbkdfParameters = (PbkdfParameters) ((XmlValue) ((KeyDerivationParams) ((XmlValue) pskcRoot.getKeyPackage().getKeyInfo().getKeyDerivation().getDerivationParams().get(0)).getValue()).getKeyDerivationMethod().getAlgorithmParameters().get(0)).getValue();
        BigInteger iterationCount = pbkdfParameters.getIterationCount();
        BigInteger keyLength = pbkdfParameters.getKeyLength();
        byte[] salt = pbkdfParameters.getSalt().getValue();
        KeyParams keyDerivation = new KeyParams(salt, iterationCount.intValue(), keyLength.intValue());

        MacKeyInfo macKeyInfo = pskcRoot.getKeyPackage().getKeyInfo().getMacKeyInfo();
        HmacAlgorithm hmacAlgorithm = HmacAlgorithm.fromUri(macKeyInfo.getAlgorithm());
        if (FingerprintHelper.isNull(hmacAlgorithm)) {
            throw new UnsupportedOperationException("Unrecognized pskc mac algorithm");
        }
        PskcEncryptionAlgorithm encAlgo = PskcEncryptionAlgorithm.fromUri(macKeyInfo.getMacKey().getEncryptionMethod().getAlgorithm());
        if (FingerprintHelper.isNull(encAlgo)) {
            throw new UnsupportedOperationException("Unrecognized encryption algorithm");
        }
        byte[] cipher = macKeyInfo.getMacKey().getCipherData().getValue();
        KeyEncryptionData encryption = new KeyEncryptionData(hmacAlgorithm, encAlgo, cipher);

        KeyContainer keyContainer = parseKeys(pskcRoot.getKeyPackage().getKeyInfo().getKeyPackages());

        MacElement mac = pskcRoot.getMac();
        byte[] dskppMac = mac.getMacValue();
        DigestAlgorithm macAlgo = DigestAlgorithm.fromUri(mac.getMacAlgorithm());
        if (FingerprintHelper.isNull(macAlgo)) {
            throw new UnsupportedOperationException("Unrecognized dskpp mac algorithm!");
        }
        DskppMacData dskppMacData = new DskppMacData(macAlgo, dskppMac);

        return new PskcDocument(keyDerivation, encryption, keyContainer, dskppMacData);
    }
}
