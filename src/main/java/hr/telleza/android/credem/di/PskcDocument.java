/*
 * Groups what PskcParser extracts from one message: the PBKDF parameters for the encryption key,
 * how the MAC key is protected, the parsed key entries and the message MAC. Only the key container
 * can be replaced after construction; the other three parts stay as passed.
 */
package hr.telleza.android.credem.di;

public final class PskcDocument {

    private KeyParams keyDerivation;
    private KeyEncryptionData encryption;
    private KeyContainer keyContainer;
    private DskppMacData dskppMac;

    public PskcDocument(KeyParams keyDerivation, KeyEncryptionData encryption, KeyContainer keyContainer, DskppMacData dskppMac) {
        this.keyDerivation = keyDerivation;
        this.encryption = encryption;
        this.keyContainer = keyContainer;
        this.dskppMac = dskppMac;
    }

    public final KeyParams getKeyDerivation() {
        return keyDerivation;
    }

    public final void setKeyContainer(KeyContainer keyContainer) {
        this.keyContainer = keyContainer;
    }

    public final KeyEncryptionData getEncryption() {
        return encryption;
    }

    public final KeyContainer getKeyContainer() {
        return keyContainer;
    }

    public final DskppMacData getDskppMac() {
        return dskppMac;
    }

}
