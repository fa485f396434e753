package hr.telleza.android.credem.di;

/**
 * The fingerprint sensor's state.
 *
 * @see FileStoreImpl
 */
public interface FileStore {

    /**
     * The device can read fingerprints and the app may use the sensor.
     */
    boolean isAvailable();
}
