package hr.telleza.android.credem.di;

/**
 * The type ScannerModule binds its scanner to; its callers use no members.
 */
public interface Notifier {
}
