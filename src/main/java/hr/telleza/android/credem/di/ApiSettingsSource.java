package hr.telleza.android.credem.di;

/**
 * Where ApiSettingsImpl takes its settings from; its callers use no members.
 */
public interface ApiSettingsSource {
}
