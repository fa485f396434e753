package hr.telleza.android.credem.di;

public final class DeviceCheck {

    private static final DeviceCheck INSTANCE = new DeviceCheck();

    public static DeviceCheck getInstance() {
        return INSTANCE;
    }

    public static boolean isRooted() {
        return false;
    }

    public static boolean isEmulator() {
        return false;
    }
}
