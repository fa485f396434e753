package hr.telleza.android.credem.ui.prelogin.settings;

/**
 * The four values the prelogin settings screen shows.
 */
public final class PreloginSettingsInfo {
    public final String tokenSerialNumber;
    public final String version;
    public final String versionDate;
    public final String device;

    public PreloginSettingsInfo(final String tokenSerialNumber, final String version, final String versionDate, final String device) {
        this.tokenSerialNumber = tokenSerialNumber;
        this.version = version;
        this.versionDate = versionDate;
        this.device = device;
    }
}
