package hr.telleza.android.credem.di;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.SecureRandom;

// Reads from the stream, returning random bytes once the stream runs short.
public final class RandomPaddedInput {
    private SecureRandom random;
    private DataInputStream input;

    public RandomPaddedInput(ByteArrayInputStream s) {
        this.input = new DataInputStream(s);
        try {
            this.random = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {}
    }

    public final byte readByte()
            throws CryptoException {
        try {
            if (this.input.available() > 0) {
                return this.input.readByte();
            }
            this.input.skipBytes(this.input.available());

            return this.random.generateSeed(1)[0];
        } catch (IOException e) {
            throw new CryptoException(-1, e);
        }
    }

    public final void fillBytes(byte[] chunk)
            throws CryptoException {
        try {
            if (this.input.available() >= chunk.length) {
                this.input.read(chunk);
                return;
            }
            this.input.skipBytes(this.input.available());
            byte[] saved = this.random.generateSeed(chunk.length);
            System.arraycopy(saved, 0, chunk, 0, chunk.length);
            SecretValue.clearBytes(saved);
        } catch (IOException e) {
            throw new CryptoException(-1, e);
        }
    }

    public final void fillRange(byte[] chunk, int offset, int size)
            throws CryptoException {
        try {
            if (this.input.available() >= size) {
                this.input.read(chunk, offset, size);
                return;
            }
            this.input.skipBytes(this.input.available());
            byte[] saved = this.random.generateSeed(size);
            System.arraycopy(saved, 0, chunk, offset, size);
            SecretValue.clearBytes(saved);
        } catch (IOException e) {
            throw new CryptoException(-1, e);
        }
    }
}
