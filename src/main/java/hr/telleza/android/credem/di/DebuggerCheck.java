package hr.telleza.android.credem.di;

import java.util.Set;

/**
 * Reports DEBUGGING when a debugger is attached.
 */
public final class DebuggerCheck {

    private final DebuggerDetector detector;

    public DebuggerCheck(DebuggerDetector detector) {
        this.detector = detector;
    }

    /**
     * Only adds to the caller's set and never clears it, so the checks accumulate into one set.
     */
    void addTo(Set<ThreatType> threats) {
        if (detector.isDebuggerAttached()) {
            threats.add(ThreatType.DEBUGGING);
        }
    }
}
