package hr.telleza.android.credem.di;

import java.util.Set;

/**
 * Reports EMULATOR when the build properties are those of an emulator.
 */
public final class EmulatorCheck {

    private final EmulatorDetector detector;

    public EmulatorCheck(EmulatorDetector detector) {
        this.detector = detector;
    }

    /**
     * Only adds to the caller's set and never removes, so threats from earlier checks stay.
     */
    void addTo(Set<ThreatType> threats) {
        if (detector.isEmulator()) {
            threats.add(ThreatType.EMULATOR);
        }
    }
}
