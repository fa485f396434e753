package hr.telleza.android.credem.di;

import java.util.Set;

/**
 * Reports HOOK when a hooking framework sits in the call stack.
 */
public final class HookCheck {

    private final HookDetector detector;

    public HookCheck(HookDetector detector) {
        this.detector = detector;
    }

    /**
     * Only adds HOOK; never removes anything already in the set.
     */
    void addTo(Set<ThreatType> threats) {
        if (detector.isHooked()) {
            threats.add(ThreatType.HOOK);
        }
    }
}
