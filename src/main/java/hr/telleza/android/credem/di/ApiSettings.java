package hr.telleza.android.credem.di;

/**
 * The API settings DataModule provides; its callers use no members.
 */
public interface ApiSettings {
}
