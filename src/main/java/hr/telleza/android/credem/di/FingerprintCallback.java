package hr.telleza.android.credem.di;

/**
 * Told by TokenManager2 when the fingerprint prompt has accepted the user.
 */
public interface FingerprintCallback {
    /**
     * Declares no checked exceptions, so implementations must wrap any they raise.
     */
    void onFingerAuthenticated();
}
