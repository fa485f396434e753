package hr.telleza.android.credem.di;

/**
 * Supplies the Store from ServiceModule.newStore and fails fast on a null result.
 */
public final class StoreFactory implements Factory<Store> {
    private ServiceModule module;

    public Store provide() {
        return provide(module);
    }

    public static Store provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newStore returns null.
     */
    public static Store provideChecked(ServiceModule instance) {
        Store res = instance.newStore();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Store get() {
        return provide();
    }
}
