/*
 * Builds AES keys from password material. deriveAesKey runs PBKDF2 with HMAC-SHA1 over the
 * password, salt, iteration count and bit length held by a KeyConfig, then rewraps the derived
 * bytes as an AES key. create obtains a SHA1PRNG generator and returns a new instance.
 */
package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesKeyGenerator {

    private AesKeyGenerator(SecureRandom secureRandom) {}

    public final static AesKeyGenerator create() {
        try {
            // If this fails, the error is printed and rethrown unchecked, so callers see a
            // RuntimeException wrapping NoSuchAlgorithmException.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            return new AesKeyGenerator(random);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("No such algorithm exception has been thrown SHA1PRNG" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Generates the AES secret key
     *
     * @param keyConfig the key config
     * @return calculated secret key
     */
    public final static SecretKey deriveAesKey(KeyConfig keyConfig) {
        try {
            // getKeyLength is in bits, so a length of 128 yields 16 key bytes and an AES-128 key.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(keyConfig.getPassword().toCharArray(), keyConfig.getSalt(), keyConfig.getIterations(), keyConfig.getKeyLength());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
            return new SecretKeySpec(secretKey.getEncoded(), "AES");
        } catch (Exception e) {
            // Any failure, including a null config or password, is printed and rethrown as an
            // unchecked exception.
            System.out.println("Exception occurred during authentication data calculation!" + e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
