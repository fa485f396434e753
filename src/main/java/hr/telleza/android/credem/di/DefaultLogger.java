package hr.telleza.android.credem.di;

import java.util.Map;

public final class DefaultLogger implements Logger {

    /**
     * A payment request names its transaction.
     */
    @Override
    public boolean containsCredentials(final Map<String, String> data) {
        // Null data, or a missing or empty transaction id, counts as no credentials.
        final String transactionId = data == null ? null : data.get(PreferencesStorage.KEY_TRANSACTION_ID);
        return transactionId != null && !transactionId.isEmpty();
    }
}
