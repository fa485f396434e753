package hr.telleza.android.credem.di;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Produces the layout PayloadReader parses. The random source is shared by all instances and
 * created by the first constructor.
 */
public final class PayloadWriter {
    private static SecureRandom random;
    private DataOutputStream out;

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * A missing SHA1PRNG becomes CryptoException(-1), rethrown unchecked.
     */
    public PayloadWriter(ByteArrayOutputStream s) {
        try {
            if (random == null) {
                try {
                    random = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException e) {
                    throw new CryptoException(-1, e);
                }
            }
            this.out = new DataOutputStream(s);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The header plaintext is keySize - 4 random bytes followed by the 4-byte length; for key size
     * 16 that is 12 + 4. The same prefix is passed when encoding the value, because the reader
     * uses the header bytes as its IV. A null entry writes length 0 and no data. The data is wiped
     * after writing.
     */
    private void writeEntry(SecretValue e, Cipher2 d, Cipher2 h)
            throws CryptoException {
        int keySize = h.getKeySize() - 4;
        byte[] prefix = new byte[0];

        if (keySize > 0) {
            prefix = new byte[keySize];
            random.nextBytes(prefix);
        }

        if (e == null) {
            writeRecord(Integer.valueOf(0).intValue(), h, prefix);
            return;
        }
        byte[] data = e.decryptWith(d, prefix);
        try {
            writeRecord(data.length, h, prefix);
            this.out.write(data, 0, data.length);

        } catch (IOException e1) {
            throw new CryptoException(-1, e1);
        } finally {
            SecretValue.clearBytes(data);
        }
    }

    /**
     * Writes only the low 8 bits of the code, matching the single byte the reader passes to
     * typeOf.
     */
    private void writeType(CodeValue type)
            throws CryptoException {
        try {
            this.out.write(type.getCode());
            return;
        } catch (IOException e) {
            throw new CryptoException(-1, e);
        }
    }

    /**
     * An IOException here is swallowed.
     */
    public final void flush() {
        try {
            this.out.flush();
        } catch(IOException e) {}
    }

    public final void writeMarker(byte b) {
        try {
            this.out.writeByte(1);
        } catch(IOException e) {
            throw sneakyThrow(new CryptoException(-1, e));
        }
    }


    /**
     * Records are written to a separate buffer first so their total size is known. Then one length
     * header and that buffer go to this writer's stream. Only attributes accepted by matchesOrder
     * are written. Checked exceptions escape unchecked.
     */
    public final void writeAll(Template tkns, CryptoContext mgr) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PayloadWriter writer = new PayloadWriter(os);
            for (TokenAttribute attribute : tkns) {

                if (mgr.matchesOrder(attribute)) {
                    writer.writeEntry(attribute.getName(), mgr.getHumanReadableHandler(), mgr.getLengthHandler());
                    writer.writeType(attribute.getEncryptionType());
                    writer.writeEntry(attribute.getValue(), mgr.getHandler(attribute.getEncryptionType()), mgr.getLengthHandler());
                }
            }
            writer.flush();
            // Math.max keeps the padding empty for key sizes of 4 or less.
            byte[] padding = new byte[Math.max(0, mgr.getLengthHandler().getKeySize() - 4)];
            random.nextBytes(padding);
            try {
                byte[] payload = os.toByteArray();
                writeRecord(os.size(), mgr.getLengthHandler(), padding);
                this.out.write(payload, 0, payload.length);
            } catch(IOException e) {
                throw new CryptoException(-1, e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The length is encoded as plain SecretValue bytes, placed after the padding, and the whole
     * payload is encrypted with the handler. Both plaintext buffers are wiped and the value
     * recycled even on failure.
     */
    private void writeRecord(int length, Cipher2 handler, byte[] padding) throws CryptoException {
        SecretValue val = SecretValue.fromInt(length);
        byte[] data = val.decryptWith(NoOpCipher.getInstance(), null);
        byte[] payload = new byte[padding.length + data.length];
        try {
            System.arraycopy(padding, 0, payload, 0, padding.length);
            System.arraycopy(data, 0, payload, padding.length, data.length);
            byte[] encrypted = handler.encrypt(payload, null);
            this.out.write(encrypted, 0, encrypted.length);
        } catch(IOException e) {
            throw new CryptoException(-1, e);
        } finally {
            SecretValue.clearBytes(data);
            SecretValue.clearBytes(payload);
            val.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
