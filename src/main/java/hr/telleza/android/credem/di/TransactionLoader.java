/*
 * Declares loading the data for a transaction id as a Single.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface TransactionLoader {

    Single<TransactionData> loadTransaction(final String transactionId);

}
