/*
 * Callback that receives a set of detected ThreatType values.
 */
package hr.telleza.android.credem.di;

import java.util.Set;

public interface ThreatListener {
    void onThreatsDetected(final Set<ThreatType> threats);
}
