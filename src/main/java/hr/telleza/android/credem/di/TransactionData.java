package hr.telleza.android.credem.di;

import java.util.List;

/**
 * A decoded payment transaction: its id, description, the inputs its confirmation MAC is computed
 * over, and the claims shown to the user.
 */
public final class TransactionData {

    public final String transactionId;
    public final String description;
    public final List<String> macInputs;
    public final List<JsonEntry> claims;

    public TransactionData(final String transactionId, final String description, final List<String> macInputs, final List<JsonEntry> claims) {
        this.transactionId = transactionId;
        this.description = description;
        this.macInputs = macInputs;
        this.claims = claims;
    }
}
