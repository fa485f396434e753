package hr.telleza.android.credem.di;

/**
 * Takes the stack trace; its own frame is the first one IntegrityChecker checks.
 */
final class TertiaryCaller {

    static Object[] stackTrace() {
        return new Throwable().getStackTrace();
    }
}
