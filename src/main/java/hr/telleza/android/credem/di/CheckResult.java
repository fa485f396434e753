package hr.telleza.android.credem.di;

/**
 * The codes a Verifier returns.
 */
public final class CheckResult {

    /**
     * Zero means success and one means failure; no other code is returned.
     */
    public long success() {
        return 0L;
    }

    public long failure() {
        return 1L;
    }
}
