package hr.telleza.android.credem.di;

/**
 * The app's version and release date, as the settings screens show them.
 */
public interface VersionProvider {
    String getVersion();

    String getVersionDate();
}
