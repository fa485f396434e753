package hr.telleza.android.credem.di;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class DeviceInfoImpl implements DeviceInfo {

    private final Context context;

    public DeviceInfoImpl(final Context context) {
        this.context = context;
    }

    @Override
    public boolean hasReadPhoneStatePermission() {
        // ContextCompat gives the same answer on every API level, including those before runtime
        // permissions, where a manifest grant is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The app sends no analytics, so there is nothing to record.
     */
    @Override
    public void track() {
    }
}
