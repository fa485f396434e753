package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bhv;

public final class StoreRecordUseCaseImpl implements StoreRecordUseCase {

    private final IdSource recordStore;


    public StoreRecordUseCaseImpl(IdSource recordStore) {

        this.recordStore = recordStore;
    }


    private void storeRecord(Record record) {

        this.recordStore.save(record);
    }


    @Override
    public bhv store(Record record) {

        // Saving is deferred until the returned bhv runs.
        return bhv.a(() -> this.storeRecord(record));
    }

}
