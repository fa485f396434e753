package hr.telleza.android.credem.di;

import android.os.Build;

/**
 * Recognises the Android SDK emulator and Genymotion by their build properties.
 */
public final class EmulatorDetector {

    boolean isEmulator() {
        // Any single match counts as an emulator, so a real device carrying one of these
        // properties is reported as one; brand counts only together with device.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.contains("google_sdk")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
