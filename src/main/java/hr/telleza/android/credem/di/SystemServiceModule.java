/*
 * Looks Android system services up from a Context. All methods but one pass a service-name string
 * to getSystemService and narrow the result with Class.cast; the PackageManager comes from
 * getPackageManager(). Each method has a matching provider class in this package that wraps its
 * result in checkNotNull.
 */
package hr.telleza.android.credem.di;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class SystemServiceModule {
    ConnectivityManager provideConnectivityManager(Context context) {
        // Class.cast throws ClassCastException if the service object has another type, and returns
        // null unchanged when getSystemService finds no service under that name.
        return ConnectivityManager.class.cast(context.getSystemService("connectivity"));
    }

    NotificationManager provideNotificationManager(Context context) {
        return NotificationManager.class.cast(context.getSystemService("notification"));
    }

    TelephonyManager provideTelephonyManager(Context context) {
        return TelephonyManager.class.cast(context.getSystemService("phone"));
    }

    /**
     * The suppressed lint check warns when WifiManager is fetched from a non-application Context;
     * here the Context is whatever the caller passes.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    WifiManager provideWifiManager(Context context) {
        return WifiManager.class.cast(context.getSystemService("wifi"));
    }

    LocationManager provideLocationManager(Context context) {
        return LocationManager.class.cast(context.getSystemService("location"));
    }

    PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    BluetoothManager provideBluetoothManager(Context context) {
        return BluetoothManager.class.cast(context.getSystemService("bluetooth"));
    }

    ClipboardManager provideClipboardManager(Context context) {
        return ClipboardManager.class.cast(context.getSystemService("clipboard"));
    }

    public interface NotificationManagerSource {
        NotificationManager notificationManager();
    }
}
