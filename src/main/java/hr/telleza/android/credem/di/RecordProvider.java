/*
 * Declares a stream of stored Record values.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Observable;

public interface RecordProvider {

    Observable<Record> getRecords();

}
