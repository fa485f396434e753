package hr.telleza.android.credem.di;

public final class LocalStoreImpl implements LocalStore {

    @Override
    public long currentTime() {
        // Wall-clock milliseconds; the value moves when the device clock is changed.
        return System.currentTimeMillis();
    }
}
