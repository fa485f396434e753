package hr.telleza.android.credem.di;

import java.util.Map;

/**
 * Decides whether push data (or the extras of the intent a notification opened) carries a payment
 * request.
 *
 * @see DefaultLogger
 */
public interface Logger {

    /**
     * Takes plain string pairs, so push data and intent extras go through the same check.
     */
    boolean containsCredentials(Map<String, String> data);
}
