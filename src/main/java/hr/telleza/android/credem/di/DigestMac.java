/*
 * Computes a bounded authentication code. computeMac hashes the data with SHA-256, runs
 * HMAC-SHA256 over a fixed label, that hash and the info string, and returns as many leading MAC
 * bytes as the hash has. create binds one Mac and one MessageDigest to the key, and each
 * computeMac call reuses both.
 */
package hr.telleza.android.credem.di;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Mac;

public final class DigestMac {

    private Mac mac;
    private MessageDigest digest;

    private DigestMac(Mac mac, MessageDigest digest) {
        this.mac = mac;
        this.digest = digest;
    }

    public final static DigestMac create(DigestAlgorithm algorithm, Key key) {
        try {
            final String macAlgorithm;
            final String digestAlgorithm;

            // Every DigestAlgorithm value falls through to the SHA-256 pair. A null algorithm
            // throws inside the try and is rethrown as a RuntimeException.
            switch (algorithm) {
                case SHA256:
                default:
                    macAlgorithm = "HmacSHA256";
                    digestAlgorithm = "SHA-256";
                    break;
            }

            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(key);

            MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
            return new DigestMac(mac, messageDigest);
        } catch (Exception e) {
            DeviceCheck.getInstance();
            DeviceCheck.isRooted();
            throw new RuntimeException(e);
        }
    }

    public final byte[] computeMac(String data, String info) {
        try {
            // getBytes uses the platform default charset, for both data and info.
            byte[] digestValue = digest.digest(data.getBytes());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write("MAC 1 computation".getBytes());
            baos.write(digestValue);
            baos.write(info.getBytes());

            byte[] fullMac = mac.doFinal(baos.toByteArray());

            DeviceCheck.getInstance();
            DeviceCheck.isEmulator();

            ByteBuffer bb = ByteBuffer.wrap(fullMac);
            // SHA-256 and HMAC-SHA256 both give 32 bytes, so this copy keeps the full 32-byte MAC.
            byte[] boundedMac = new byte[digestValue.length];
            bb.get(boundedMac);

            DeviceCheck.getInstance();
            DeviceCheck.isEmulator();

            return boundedMac;
        } catch (IOException e) {
            DeviceCheck.getInstance();
            DeviceCheck.isRooted();
            throw new RuntimeException(e);
        }
    }
}
