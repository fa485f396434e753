package hr.telleza.android.credem.di;

/**
 * Checks the call stack with IntegrityChecker: the stack taken through PrimaryCaller,
 * SecondaryCaller and TertiaryCaller must start with those three and this class, and must hold no
 * frame of a hooking framework. A check that cannot run (its reflection fails) finds nothing, as
 * IntegrityChecker reports such errors rather than a failure.
 */
public final class HookDetector {

    boolean isHooked() {
        final CheckResult result = new CheckResult();
        try {
            // The stack must be taken through PrimaryCaller right here, since the checker expects
            // the three caller frames and this class on top.
            return new IntegrityChecker(HookDetector.class).verify(PrimaryCaller.stackTrace(), result) != result.success();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
