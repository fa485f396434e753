package hr.telleza.android.credem.di;

/**
 * @see DeviceInfoImpl
 */
public interface DeviceInfo {

    /**
     * True only when READ_PHONE_STATE is currently granted to the app.
     */
    boolean hasReadPhoneStatePermission();

    /**
     * Marks that a screen was shown.
     */
    void track();
}
