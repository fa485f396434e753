/*
 * Base for AES-CBC ciphers whose 128-bit key is derived by PBKDF2 from a password, salt and IV
 * that subclasses supply. init builds one encryptor and one decryptor sharing that key and IV, and
 * encrypt and decrypt refuse to run until it succeeds. The output is a length header followed by
 * the ciphertext of an optional random block, the plaintext and random fill up to a block
 * boundary, optionally XOR-masked; decrypt reverses this layout.
 */
package hr.telleza.android.credem.di;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import lombok.SneakyThrows;

public abstract class PasswordBasedCipher implements Cipher2 {

    /**
     * Shared by every instance and replaced by each constructor; subclasses read it to produce
     * keys, salts and IVs.
     */
    protected static SecureRandom random;

    private Cipher encryptor;

    private Cipher decryptor;

    private boolean ready;

    private boolean randomPrefix;

    /**
     * PBKDF2 with HMAC-SHA1 and 1000 iterations; size is the key length in bits, which init sets
     * to 128.
     */
    protected static SecretKey deriveKey(final char[] password, final byte[] salt, final int size)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        final PBEKeySpec pbeKeySpec = new PBEKeySpec(password, salt, 1000, size);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbeKeySpec);
    }

    public PasswordBasedCipher() {
        this(true, false);
    }

    public PasswordBasedCipher(final boolean init) {
        this(init, false);
    }

    @SneakyThrows
    public PasswordBasedCipher(final boolean init, final boolean random) {
        try {
            // The generator is assigned before init so that subclass getters called from init can
            // already use it; randomPrefix is set afterwards, and init does not read it.
            PasswordBasedCipher.random = SecureRandom.getInstance("SHA1PRNG");
            if (init) init();
            randomPrefix = random;
        } catch (final NoSuchAlgorithmException e) {
            throw new CryptoException(-31);
        }
    }

    @Override
    public final int getKeySize() {
        return encryptor.getBlockSize();
    }

    @Override
    @SneakyThrows
    public final synchronized byte[] encrypt(final byte[] plainText, final byte[] cipherText) {
        if (!ready) {
            throw new CryptoException(18);
        }
        try (final ByteArrayOutputStream encryptedData = new ByteArrayOutputStream()) {
            try (final ByteArrayOutputStream encrypted = new ByteArrayOutputStream()) {
                final DataOutputStream dataOutputStream = new DataOutputStream(encryptedData);
                try (final DataOutputStream out = new DataOutputStream(encrypted)) {
                    encryptedData.toByteArray();
                    final int blockSize = encryptor.getBlockSize();
                    // Length header: one byte, or the marker 127 followed by the full length
                    if (plainText.length < 127) {
                        dataOutputStream.writeByte(plainText.length);
                    } else {
                        // For example, a 200-byte plaintext gets the header 127 followed by the
                        // int 200, five bytes in all, while 20 bytes take the single byte 20.
                        dataOutputStream.writeByte((byte) 127);
                        dataOutputStream.writeInt(plainText.length);
                    }
                    if (randomPrefix) {
                        // The prefix is one block of random bytes, so equal plaintexts do not
                        // produce equal first blocks under the shared key and IV.
                        final byte[] prefix = new byte[blockSize];
                        random.nextBytes(prefix);
                        out.write(prefix);
                    }
                    // Round up to a whole number of cipher blocks, filled with random bytes
                    int clearSize = encrypted.size() + plainText.length;
                    // An empty plaintext without a prefix still gets one full block, so the
                    // ciphertext is never empty.
                    if (clearSize <= 0) clearSize = 1;
                    // With 16-byte blocks, 20 bytes of plaintext round up to 32, or 36 bytes with
                    // a prefix round up to 48; the gap is filled with random bytes after the
                    // plaintext.
                    clearSize = clearSize / blockSize + (clearSize % blockSize != 0 ? 1 : 0);
                    clearSize *= blockSize;
                    out.write(plainText);
                    if (clearSize > encrypted.size()) {
                        final byte[] padding = new byte[clearSize - encrypted.size()];
                        random.nextBytes(padding);
                        out.write(padding);
                    }
                    out.flush();
                    final byte[] clear = encrypted.toByteArray();
                    try {
                        // Optional XOR mask over the padded block data
                        if (cipherText != null && cipherText.length > 0) {
                            for (int i = 0; i < clear.length; i++) {
                                clear[i] ^= cipherText[i % cipherText.length];
                            }
                        }
                        // NoPadding needs whole blocks, which the rounding above guarantees; the
                        // result is appended after the header, so 20 bytes encrypt to 1 + 32 = 33.
                        dataOutputStream.write(encryptor.doFinal(clear));
                        dataOutputStream.flush();
                        return encryptedData.toByteArray();
                    } finally {
                        // The cleartext buffer is passed to SecretValue.clearBytes whether or not
                        // doFinal succeeds.
                        SecretValue.clearBytes(clear);
                    }
                }
            }
        } catch (final GeneralSecurityException | IOException e) {
            throw new CryptoException(-32);
        }
    }

    @Override
    @SneakyThrows
    public final synchronized byte[] decrypt(final byte[] encryptedData, final byte[] cipherText) {
        // This fails with CryptoException(18) until init has completed, for example after
        // construction with init set to false.
        if (!ready) throw new CryptoException(18);
        try (final ByteArrayInputStream encryptedStream = new ByteArrayInputStream(encryptedData)) {
            int size;
            byte[] data;
            try (final DataInputStream in = new DataInputStream(encryptedStream)) {
                // The marker 127 selects the four-byte length that follows, while smaller header
                // values are the length itself.
                size = in.readByte();
                if (size < 127) {
                    size = size & 0xff;
                } else {
                    size = in.readInt();
                }
                data = new byte[encryptedStream.available()];
                in.read(data);
                // Complete a partial last block with random bytes
                if (data.length % encryptor.getBlockSize() != 0) {
                    final int paddingLength = encryptor.getBlockSize() - data.length % encryptor.getBlockSize();
                    final byte[] padding = random.generateSeed(paddingLength);
                    final byte[] newData = new byte[data.length + paddingLength];
                    System.arraycopy(data, 0, newData, 0, data.length);
                    System.arraycopy(padding, 0, newData, data.length, padding.length);
                    data = newData;
                }
                data = decryptor.doFinal(data);
            }
            try {
                // The same mask given to encrypt must be passed here, because it is removed after
                // block decryption.
                if (cipherText != null && cipherText.length > 0) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] ^= cipherText[i % cipherText.length];
                    }
                }
                try (final ByteArrayInputStream in = new ByteArrayInputStream(data)) {
                    try (final DataInputStream ignored = new DataInputStream(in)) {
                        if (randomPrefix) {
                            final byte[] prefix = new byte[encryptor.getBlockSize()];
                            ignored.read(prefix);
                        }
                        // The optional prefix block is skipped first, then only size bytes are
                        // returned and the random fill after them is dropped.
                        final byte[] payload = new byte[size];
                        ignored.read(payload);
                        return payload;
                    }
                }
            } finally {
                // The whole decrypted buffer is passed to SecretValue.clearBytes after the payload
                // has been copied out.
                SecretValue.clearBytes(data);
            }
        } catch (final GeneralSecurityException | IOException e) {
            throw new CryptoException(-32);
        }
    }

    @Override
    public void close() {
        encryptor = null;
        decryptor = null;
    }

    @SneakyThrows
    protected final synchronized void init() {
        try {
            final SecretKey secretKey = deriveKey(getPassword(), getSalt(), 128);
            final IvParameterSpec parameterSpec = new IvParameterSpec(getIv());
            encryptor = Cipher.getInstance("AES/CBC/NoPadding");
            encryptor.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
            decryptor = Cipher.getInstance("AES/CBC/NoPadding");
            decryptor.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);
            ready = true;
        } catch (final GeneralSecurityException e) {
            throw new CryptoException(-32);
        }
    }

    public abstract char[] getPassword();

    public abstract byte[] getSalt() throws CryptoException;

    public abstract byte[] getIv();
}
