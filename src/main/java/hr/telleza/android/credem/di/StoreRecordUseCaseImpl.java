/*
 * Saves a record into the injected IdSource inside a Completable, so any exception thrown by save
 * reaches subscribers as an error.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public final class StoreRecordUseCaseImpl implements StoreRecordUseCase {

    private final IdSource recordStore;


    public StoreRecordUseCaseImpl(IdSource recordStore) {

        this.recordStore = recordStore;
    }


    private void storeRecord(Record record) {

        // Each subscription calls save again, so subscribing twice saves the record twice.
        this.recordStore.save(record);
    }


    @Override
    public Completable store(Record record) {

        // Saving is deferred until the returned Completable runs.
        return Completable.fromAction(() -> this.storeRecord(record));
    }

}
