package hr.telleza.android.credem.di;

/**
 * The client ServiceModule2 provides; its callers use no members.
 */
public interface Client {
}
