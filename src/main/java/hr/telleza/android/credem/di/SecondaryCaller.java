package hr.telleza.android.credem.di;

/**
 * Second of the three fixed frames that IntegrityChecker expects on top of the stack it checks.
 */
final class SecondaryCaller {

    static Object[] stackTrace() {
        // Must stay a direct call, or the frame order the checker expects is lost.
        return TertiaryCaller.stackTrace();
    }
}
