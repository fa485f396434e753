package hr.telleza.android.credem.di;

/**
 * A decrypted record header: the length field plus the bytes that preceded it.
 */
class PayloadHeader {
    private byte[] bytes;
    private int length;

    public int getLength() {
        return this.length;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    PayloadHeader(int mlength, byte[] mbytes) {
        this.length = mlength;
        this.bytes = mbytes;
    }
}
