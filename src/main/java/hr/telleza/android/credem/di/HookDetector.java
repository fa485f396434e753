package hr.telleza.android.credem.di;

/**
 * Checks the call stack with IntegrityChecker: the stack taken through PrimaryCaller,
 * SecondaryCaller and TertiaryCaller must start with those three and this class. A check that
 * cannot run counts as hooked.
 */
public final class HookDetector {

    boolean isHooked() {
        final CheckResult result = new CheckResult();
        try {
            return new IntegrityChecker(HookDetector.class).verify(PrimaryCaller.stackTrace(), result) != result.success();
        } catch (Exception e) {
            return true;
        }
    }
}
