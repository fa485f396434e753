/*
 * Masks fresh random bytes with a key derived from the seed. PBKDF2 with HMAC-SHA1, one iteration
 * and a fresh 16-byte salt produces keyLength bytes, which are XORed with keyLength random bytes.
 * The result becomes the hex PIN of a Challenge that also carries the salt and the unmasked random
 * bytes.
 */
package hr.telleza.android.credem.di;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class SeedChallengeProvider implements ChallengeProvider {

    private SecureRandom prng;
    private int keyLength;

    public SeedChallengeProvider(SecureRandom prng, int keyLength) {
        this.prng = prng;
        this.keyLength = keyLength;
    }

    @Override
    public final Challenge generate(SecureChars seed) {
        try {
            final int iterations = 1;
            byte[] pass = prng.generateSeed(16);
            // keyLength counts bytes, so the shift turns 16 into 128 bits.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(seed.copyChars(), pass, iterations, this.keyLength << 3);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey pbe = secretKeyFactory.generateSecret(pbeKeySpec);

            byte[] bytes = prng.generateSeed(this.keyLength);
            byte[] otp = new byte[bytes.length];
            for (int i = 0; i < otp.length; i++) {
                otp[i] = (byte)(bytes[i] ^ pbe.getEncoded()[i]);
            }

            // Hex doubles the length, so 16 bytes give a 32-character PIN.
            char[] authenticationKey = HexUtil.toHex(otp).toCharArray();
            return new Challenge(authenticationKey, pass, bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
