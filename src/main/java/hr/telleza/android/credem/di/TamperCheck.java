package hr.telleza.android.credem.di;

import java.util.Set;

/**
 * Reports ROOT when the system has been tampered with to give root access.
 */
public final class TamperCheck {

    private final TamperDetector detector;

    public TamperCheck(TamperDetector detector) {
        this.detector = detector;
    }

    void addTo(Set<ThreatType> threats) {
        if (detector.isTampered()) {
            threats.add(ThreatType.ROOT);
        }
    }
}
