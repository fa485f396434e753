/*
 * Wraps two AES/CBC ciphers with PKCS7 padding, one for encryption and one for decryption. Both
 * use the same key bytes, read from the SecretValue, and the same fixed IV, decoded from ivSource.
 * The constructor does all the setup and sets ready only after both ciphers are initialised. Until
 * then, encrypt and decrypt throw. Each call runs doFinal on the stored cipher, so every call
 * handles one whole message. close drops both cipher objects.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public final class AesCbcCipher implements Cipher2 {
    /**
     * Base64 text for the IV, decoded again by initVector for each cipher. It is built by the same
     * call chain as macSource in ServerKeyMaterial.
     */
    private static final SecureChars ivSource = Transform.create().o().T().R().r().Y().V().y().J().H().Z().J().w().ao().H().ad().Z().N().J().y()
            .Z().H().I().W().W().b();
    private final SecretValue keyProvider;
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    private boolean ready;

    @SneakyThrows
    public AesCbcCipher(SecretValue secretvalue){
        this.keyProvider = secretvalue;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding".toString());
            encryptCipher = cipher;
            SecretValue provider = keyProvider;
            NoOpCipher noOpCipher = NoOpCipher.getInstance();
            // The key bytes come from the provider through decryptWith with the NoOpCipher
            // instance. They are fetched a second time for the decrypt cipher below.
            byte abyte1[] = provider.decryptWith(noOpCipher, null);
            SecretKeySpec key = new SecretKeySpec(abyte1, "AES".toString());
            byte abyte[] = AesCbcCipher.initVector();
            IvParameterSpec iv = new IvParameterSpec(abyte);
            Cipher cipher2 = encryptCipher;
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher2.init(1, key, iv);
            Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS7Padding".toString());
            decryptCipher = cipher1;
            SecretValue provider2 = keyProvider;
            NoOpCipher noOpCipher2 = NoOpCipher.getInstance();
            byte abyte2_1[] = provider2.decryptWith(noOpCipher2, null);
            SecretKeySpec key2 = new SecretKeySpec(abyte2_1, "AES".toString());
            IvParameterSpec iv2 = new IvParameterSpec(AesCbcCipher.initVector());
            Cipher cipher3 = decryptCipher;
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher3.init(2, key2, iv2);
            // A GeneralSecurityException becomes CryptoException(-32), thrown unchecked through
            // SneakyThrows. Any other exception is only printed, which leaves ready false, so
            // later encrypt and decrypt calls throw CryptoException(18).
            this.ready = true;
        } catch (GeneralSecurityException exp1) {
            throw new CryptoException(-32);
        } catch (Exception exp2) {
            exp2.printStackTrace();
        }
    }

    private static byte[] initVector() {
        char[] arrayOfChar = ivSource.copyChars();
        String str1 = new String(arrayOfChar);
        byte[] result = str1.getBytes();
        // Flag 0 is Base64.DEFAULT.
        return Base64.decode(result, 0);
    }

    @Override
    public final int getKeySize() {
        // Returns the AES block size of 16 bytes, not the length of the key.
        return encryptCipher.getBlockSize();
    }

    @Override
    @SneakyThrows
    public final byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        if (!this.ready)
            throw new CryptoException(18);
        try {
            // doFinal resets the cipher to its initialised state, so each message starts again
            // from the same IV.
            byte[] arrayOfByte = encryptCipher.doFinal(paramArrayOfByte1);
            return arrayOfByte;
        } catch (Exception localException) {
        }
        // Any failure becomes CryptoException(-100) and loses its cause. Calls made after close
        // also land here, through the null cipher.
        throw new CryptoException(-100);
    }

    @Override
    @SneakyThrows
    public final byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        if (!this.ready)
            throw new CryptoException(18);
        try {
            byte[] arrayOfByte = decryptCipher.doFinal(paramArrayOfByte1);
            return arrayOfByte;
        } catch (Exception localException) {
        }
        // A bad padding or a wrong key also surfaces as CryptoException(-100).
        throw new CryptoException(-100);
    }

    @Override
    public final void close() {
        // ready stays true after close.
        this.encryptCipher = null;
        this.decryptCipher = null;
    }
}
