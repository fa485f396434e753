/*
 * Immutable value holding everything the settings screen displays, with equality over all six
 * fields, so two loads of the same data compare equal.
 */
package hr.telleza.android.credem.ui.main.settings;

public final class SettingsViewModel {
    public final String tokenSerialNumber;
    /**
     * When false, showSettings hides the biometrics container and ignores
     * tokenSecuredWithBiometrics.
     */
    public final boolean biometricsAvailable;
    /**
     * Sets the switch's checked state; it is used only when biometricsAvailable is true.
     */
    public final boolean tokenSecuredWithBiometrics;
    public final String version;
    public final String versionDate;
    public final String deviceModel;

    public SettingsViewModel(String tokenSerialNumber, boolean biometricsAvailable, boolean tokenSecuredWithBiometrics, String version, String versionDate, String deviceModel) {
        this.tokenSerialNumber = tokenSerialNumber;
        this.biometricsAvailable = biometricsAvailable;
        this.tokenSecuredWithBiometrics = tokenSecuredWithBiometrics;
        this.version = version;
        this.versionDate = versionDate;
        this.deviceModel = deviceModel;
    }

    @Override
    public boolean equals(Object o) {
        // Uses an exact class match rather than instanceof; the class is final, so the two checks
        // agree here.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingsViewModel that = (SettingsViewModel) o;

        if (biometricsAvailable != that.biometricsAvailable) return false;
        if (tokenSecuredWithBiometrics != that.tokenSecuredWithBiometrics) return false;
        // Each String comparison treats two nulls as equal and null versus non-null as different.
        if (tokenSerialNumber != null ? !tokenSerialNumber.equals(that.tokenSerialNumber) : that.tokenSerialNumber != null)
            return false;
        if (version != null ? !version.equals(that.version) : that.version != null)
            return false;
        if (versionDate != null ? !versionDate.equals(that.versionDate) : that.versionDate != null)
            return false;
        return deviceModel != null ? deviceModel.equals(that.deviceModel) : that.deviceModel == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, counting null as 0.
        // With all strings null and both flags true, the steps give 1, 32, 992, 30752 and 953312.
        int result = tokenSerialNumber != null ? tokenSerialNumber.hashCode() : 0;
        result = 31 * result + (biometricsAvailable ? 1 : 0);
        result = 31 * result + (tokenSecuredWithBiometrics ? 1 : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (versionDate != null ? versionDate.hashCode() : 0);
        result = 31 * result + (deviceModel != null ? deviceModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label and keys, such as tokenSn and isBiometricsAvailable, differ from the class and
        // field names; strings are quoted and booleans are not.
        return "SettingsScreenViewModel{" +
                "tokenSn='" + tokenSerialNumber + '\'' +
                ", isBiometricsAvailable=" + biometricsAvailable +
                ", isTokenSecuredWithBiometrics=" + tokenSecuredWithBiometrics +
                ", version='" + version + '\'' +
                ", versionDate='" + versionDate + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                '}';
    }
}
