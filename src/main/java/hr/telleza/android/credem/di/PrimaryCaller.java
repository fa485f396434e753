package hr.telleza.android.credem.di;

/**
 * First of the three fixed frames that IntegrityChecker expects on top of the stack it checks.
 */
final class PrimaryCaller {

    /**
     * Keep this a direct call; this frame is one of those the checker expects.
     */
    static Object[] stackTrace() {
        return SecondaryCaller.stackTrace();
    }
}
