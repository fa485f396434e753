/*
 * Supplies a fixed version string and a fixed version date, both as constant literals.
 */
package hr.telleza.android.credem.di;

public final class AppVersionInfo implements VersionProvider {

    @Override
    public String getVersion() {
        return "2.1.1";
    }

    @Override
    public String getVersionDate() {
        return "27.11.2019";
    }

}
