/*
 * Checks data against an expected code by recomputing HMAC-SHA1 with the bound key and comparing
 * the two arrays byte by byte.
 */
package hr.telleza.android.credem.di;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Mac;

public final class HmacSha1Verifier {

    private Mac mac;

    private HmacSha1Verifier(Mac mac) {
        this.mac = mac;
    }

    public final boolean verify(byte[] data, byte[] authenticationCode) {
        // doFinal resets the Mac, so one verifier can check several messages in turn.
        byte[] calculatedCode = mac.doFinal(data);
        return Arrays.equals(calculatedCode, authenticationCode);
    }

    public final static HmacSha1Verifier create(HmacAlgorithm hmacAlgorithm, Key key) {
        try {
            final String algorithm = "HmacSHA1";
            // The Mac is HmacSHA1 whatever HmacAlgorithm is passed. A null argument throws inside
            // the try and is rethrown as a RuntimeException.
            switch (hmacAlgorithm) {
                case HMAC_SHA1:
                default:
                    break;
            }

            Mac mac = Mac.getInstance(algorithm);
            mac.init(key);
            return new HmacSha1Verifier(mac);
        } catch (Exception e) {
            DeviceCheck.getInstance();
            DeviceCheck.isEmulator();
            throw new RuntimeException(e);
        }
    }
}
