package hr.telleza.android.credem.di;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.annimon.stream.Optional;

public final class TelephonyHelperImpl implements TelephonyHelper {

    private final Context context;
    private final TelephonyManager telephonyManager;

    public TelephonyHelperImpl(final Context context, final TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    /**
     * Needs READ_PHONE_STATE; the caller checks it first (DeviceInfo).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public Optional<String> getImei() {
        return Optional.ofNullable(telephonyManager.getDeviceId());
    }

    /**
     * The name the user gave the device, else its manufacturer and model.
     */
    @Override
    public String getDeviceName() {
        final String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME)
                : null;
        return name != null ? name : Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public boolean supportsHtmlFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
