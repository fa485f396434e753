package hr.telleza.android.credem.di;

/**
 * The DeviceCheck checks under the names the XML elements call; they use none of the results.
 */
public final class SecurityChecks {

    private SecurityChecks() {
    }

    public static boolean checkEmulator() {
        return DeviceCheck.isEmulator();
    }

    public static boolean checkEnvironment() {
        return DeviceCheck.checkEnvironment();
    }
}
