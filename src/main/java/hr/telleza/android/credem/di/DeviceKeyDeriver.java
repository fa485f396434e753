/*
 * Derives a key of the requested byte size with PBKDF2 over HMAC-SHA256. The given key material is
 * the MAC key, and the salt is the telephony device id joined to a per-name random value from
 * PairStore. The work factor is fixed at 1000 iterations, so calls on the main thread are
 * rejected.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceKeyDeriver {

    private static String logTag = "PIN_UTILS";

    private Context context;
    private int iterations = 1000;

    public DeviceKeyDeriver(Context context){
        this.context = context;
    }

    public final byte[] deriveKey(final KeyMaterial keyMaterial, final String name, int size) {
        // The guard fires only when iterations exceeds 30; with the fixed 1000 it always throws on
        // the UI thread.
        if(Looper.getMainLooper().getThread() == Thread.currentThread()){
            if(iterations > 30) {
                throw new RuntimeException("Cannot run this function on UI thread");
            }
        }
        final TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // PairStore keeps the random value it generates for a name, so the same material and name
        // give the same key on this device.
        final String deviceId = telephonyManager.getDeviceId() + PairStore.getOrCreateValue(context, name);
        byte[] salt = deviceId.getBytes();
        byte[] value = KeyMaterial.getBytes(keyMaterial);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            final byte[] output = new byte[size];
            mac.init(new SecretKeySpec(value, "HmacSHA256"));
            Pbkdf2.pbkdf2(mac, salt, iterations, output, size);
            return  output;
        } catch(GeneralSecurityException ex){
            Arrays.fill(value, (byte)0);
            throw new IllegalStateException("Device dos not support 'HmacSHA256' !!!", ex);
        } finally {
            // Zeroes the array returned by KeyMaterial.getBytes on every exit path, whether the
            // derivation succeeded or failed.
            Arrays.fill(value, (byte)0);
        }

    }
}
