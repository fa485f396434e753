package hr.telleza.android.credem.di;

import java.util.Map;

public final class PreferencesStorage implements Storage {

    /**
     * The push data keys of a payment request.
     */
    static final String KEY_TRANSACTION_ID = "transactionId";
    static final String KEY_LINK = "link";

    private final StringHelper stringHelper;

    public PreferencesStorage(final StringHelper stringHelper) {
        this.stringHelper = stringHelper;
    }

    /**
     * A missing link becomes empty, as the notification parses it into a Uri.
     */
    @Override
    public Record mapCredentials(final Map<String, String> data) {
        // A missing transactionId stays null; only the link is made empty, so a Record can hold a
        // null ID.
        return new Record(data.get(KEY_TRANSACTION_ID), stringHelper.nullToEmpty(data.get(KEY_LINK)));
    }
}
