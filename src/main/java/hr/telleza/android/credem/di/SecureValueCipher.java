package hr.telleza.android.credem.di;

import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import lombok.SneakyThrows;

public final class SecureValueCipher implements Cipher2 {
    private final SecretKey secretKey;
    private final String alias;

    @SneakyThrows
    public SecureValueCipher(String tokens) throws UnrecoverableKeyException {
        String key;
        key = tokens + Config.ROTATION_KEY;
        this.alias = key;
        try {
            String key2 = String.valueOf(Config.CHANNEL_KEY);
            KeyStore keyStore = KeyStore.getInstance(key2);
            keyStore.load(null);
            String key3 = this.alias;
            KeyStore.Entry entry = keyStore.getEntry(key3, null);
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
            SecretKey key4 = secretKeyEntry.getSecretKey();
            this.secretKey = key4;
        } catch (UnrecoverableKeyException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new CryptoException(-32);
        }

    }

    @Override
    public final int getKeySize() {
		return 0;
    }

    @Override
    @SneakyThrows
    public final byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKey secretKey = this.secretKey;
            cipher.init(1, secretKey);
            byte[] encbytes = cipher.doFinal(paramArrayOfByte1);
            byte[] iv = cipher.getIV();
            // the IV is stored in front of the cipher text
            byte[] payload = new byte[iv.length + encbytes.length];
            int offset = 0;
            int count = iv.length;
            System.arraycopy(iv, offset, payload, offset, count);
            int offset2 = iv.length;
            int count2 = encbytes.length;
            System.arraycopy(encbytes, offset, payload, offset2, count2);
            FingerprintHelper.clearArray(encbytes);
            FingerprintHelper.clearArray(iv);
            return payload;
        } catch (Exception ex) {
            throw new CryptoException(-100);
        }
    }

    @Override
    @SneakyThrows
    public final byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        try {
            byte[] iv = new byte[16];
            byte[] payload = new byte[paramArrayOfByte1.length - iv.length];
            System.arraycopy(paramArrayOfByte1, 0, iv, 0, iv.length);
            System.arraycopy(paramArrayOfByte1, iv.length, payload, 0, payload.length);
            Pair pair = new Pair<>(iv, payload);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKey key = this.secretKey;
            Object first = pair.getFirst();
            byte[] firstbytes = (byte[]) first;
            IvParameterSpec params = new IvParameterSpec(firstbytes);
            cipher.init(2, key, params);
            Object second = pair.getSecond();
            byte[] secondbytes = (byte[]) second;
            byte[] finalbytes = cipher.doFinal(secondbytes);
            FingerprintHelper.clearArray((byte[]) pair.getFirst());
            FingerprintHelper.clearArray((byte[]) pair.getSecond());
            return finalbytes;
        } catch (Exception e) {
            throw new CryptoException(-100);
        }

    }

    @Override
    public final void close() {
    }
}
