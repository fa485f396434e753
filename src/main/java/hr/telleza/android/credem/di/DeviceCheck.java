package hr.telleza.android.credem.di;

/**
 * As written, every check returns false, so check() and checkDevice() always return false.
 */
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

    /**
     * The checks the XML elements and FingerprintHelper call; they use none of the results.
     */
    public static boolean checkEnvironment() {
        return isEmulator();
    }

    public static boolean checkIntegrity() {
        return isRooted();
    }

    public static boolean check() {
        // This short-circuits: checkIntegrity() runs only when checkEnvironment() is false.
        return checkEnvironment() || checkIntegrity();
    }

    public static boolean checkDevice() {
        return check();
    }

    /**
     * Nothing to read or report: this check keeps no device state.
     */
    public static void GetDeviceId() {
    }

    /**
     * Does nothing.
     */
    public static void reportFailure() {
    }
}
