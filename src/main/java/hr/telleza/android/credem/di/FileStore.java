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

    /**
     * Fingerprints can be used now: available, a secure lock screen and at least one enrolled.
     */
    boolean isEnrolled();
}
