package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bia;

/**
 * Contract for reading stored records.
 */
public interface RecordProvider {

    bia<Record> getRecords();

}
