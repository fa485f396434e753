/*
 * Three lock states, UNKNOWN beside LOCK and UNLOCK; KeyDeriver.derive takes one.
 */
package hr.telleza.android.credem.di;

public enum LockState {
    UNKNOWN,
    LOCK,
    UNLOCK
}
