package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

/**
 * Contract for decoding a transaction into displayable data.
 */
public interface TransactionLoader {

    bie<TransactionData> loadTransaction(final String transactionId);

}
