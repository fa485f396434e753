/*
 * Declares saving a Record as a Completable.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface StoreRecordUseCase {

    Completable store(Record record);

}
