package hr.telleza.android.credem.di;

import android.util.Log;

import java.util.Set;

/**
 * Builds the event logger: it writes each event and its threats to the system log.
 */
public final class EventLoggerFactory {

    private EventLoggerFactory() {
    }

    public static EventLogger create() {
        return new EventLogger() {
            @Override
            public void record(String serial, EventType type, Set<ThreatType> threats) {
                // Info level under the tag TokenManager2; the threat list is appended only when it
                // is non-empty.
                Log.i("TokenManager2", type + (threats.isEmpty() ? "" : " threats " + threats));
            }
        };
    }
}
