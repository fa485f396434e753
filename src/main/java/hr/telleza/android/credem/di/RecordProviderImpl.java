/*
 * Returns the record stream from the injected IdSource unchanged, so its timing and completion are
 * those of the source.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Observable;

public final class RecordProviderImpl implements RecordProvider {

    private final IdSource recordStore;


    public RecordProviderImpl(IdSource recordStore) {

        this.recordStore = recordStore;
    }


    @Override
    public Observable<Record> getRecords() {

        return this.recordStore.getRecords();
    }

}
