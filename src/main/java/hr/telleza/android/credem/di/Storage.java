package hr.telleza.android.credem.di;

import java.util.Map;

/**
 * Turns push data (or the extras of the intent a notification opened) into a Record.
 *
 * @see PreferencesStorage
 */
public interface Storage {

    Record mapCredentials(Map<String, String> data);
}
