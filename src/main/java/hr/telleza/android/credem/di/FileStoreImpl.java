package hr.telleza.android.credem.di;

/**
 * Reads the sensor through TokenManager2, whose check fails with a code naming the first missing
 * condition.
 */
public final class FileStoreImpl implements FileStore {

    private static final int NOT_ENROLLED = -103;
    private static final int NO_SECURE_LOCK_SCREEN = -118;

    @Override
    public boolean isAvailable() {
        try {
            return TokenManager2.isBiometricReady();
        } catch (CryptoException e) {
            // Missing enrolment or a missing secure lock screen still counts as available; every
            // other code does not.
            return e.getCode() == NOT_ENROLLED || e.getCode() == NO_SECURE_LOCK_SCREEN;
        }
    }
}
