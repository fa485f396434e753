package hr.telleza.android.credem.di;

import java.util.Set;

/**
 * Records each token operation with the threats found while it ran.
 */
public interface EventLogger {
    /**
     * The factory's logger calls threats.isEmpty(), so threats must not be null.
     */
    void record(String serial, EventType type, Set<ThreatType> threats);
}
