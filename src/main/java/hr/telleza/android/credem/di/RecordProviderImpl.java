package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bia;

public final class RecordProviderImpl implements RecordProvider {

    private final IdSource recordStore;


    public RecordProviderImpl(IdSource recordStore) {

        this.recordStore = recordStore;
    }


    @Override
    public bia<Record> getRecords() {

        // Hands back the store's stream as is.
        return this.recordStore.getRecords();
    }

}
