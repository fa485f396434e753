/*
 * The four threat kinds a ThreatListener can receive.
 */
package hr.telleza.android.credem.di;

public enum ThreatType {
    DEBUGGING, EMULATOR, HOOK, ROOT
}
