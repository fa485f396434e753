package hr.telleza.android.credem.di;

public final class MobileTokenCleanerImpl implements ErrorMapper {
    @Override
    public Observable clearMobileToken() {
        return Observable.a(this::unloadIfLoaded);
    }

    /**
     * Does nothing when no token is loaded, so repeated calls do not fail.
     */
    private void unloadIfLoaded() {
        synchronized (MobileTokenStore.class) {
            if (MobileTokenStore.getInstance().isLoaded()) {
                MobileTokenStore.getInstance().unload();
            }
        }
    }
}
