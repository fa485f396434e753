package hr.telleza.android.credem.di;

/**
 * What the old app left in its preferences.
 *
 * @see SecureStores
 */
public interface SecureStore {

    /**
     * True when the old app had the user set a PIN.
     */
    boolean isStored();

    /**
     * The device id the old app stored, or null.
     */
    String getStoredValue();
}
