package hr.telleza.android.credem.di;

/**
 * Declares no methods; MessageImpl implements it, MessageModule builds one.
 */
public interface Message {
}
