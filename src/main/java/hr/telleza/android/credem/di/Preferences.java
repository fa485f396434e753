package hr.telleza.android.credem.di;

/**
 * The preferences ServiceModule2 provides; its callers use no members.
 */
public interface Preferences {
}
