package hr.telleza.android.credem.di;

/**
 * Handed to DataRepositoryImpl by the config module; nothing in the app calls a member of it.
 */
public interface Formatter {
}
