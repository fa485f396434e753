package hr.telleza.android.credem.di;

/**
 * Turns a TransactionData into a DetailsResult.
 */
public interface ResultMapper {

    DetailsResult map(final TransactionData response);

}
