package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bhv;

/**
 * Contract for saving one record.
 */
public interface StoreRecordUseCase {

    bhv store(Record record);

}
