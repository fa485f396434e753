/*
 * Pairs the MAC value read from a message with the digest algorithm named for it. The parser fills
 * both, and the mac field stays null until setMac is called.
 */
package hr.telleza.android.credem.di;

public final class DskppMacData {

    private DigestAlgorithm algorithm;
    private byte[] data;
    private byte[] mac;

    public DskppMacData(DigestAlgorithm algorithm, byte[] data) {
        this.algorithm = algorithm;
        this.data = data;
    }

    public final DigestAlgorithm getAlgorithm() {
        return algorithm;
    }

    public final void setMac(byte[] mac) {
        this.mac = mac;
    }

    public final byte[] getData() {
        return data;
    }

    public final byte[] getMac() {
        return mac;
    }

}
