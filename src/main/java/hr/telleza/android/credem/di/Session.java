package hr.telleza.android.credem.di;

/**
 * Declares no methods; SessionImpl implements it, SessionModule builds one.
 */
public interface Session {
}
