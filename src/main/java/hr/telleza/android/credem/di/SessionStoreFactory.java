package hr.telleza.android.credem.di;

/**
 * Supplies the SessionStore from ServiceModule.newSessionStore, backed by the current data
 * repository.
 */
public final class SessionStoreFactory implements Factory<SessionStore> {
    private ServiceModule module;

    private Provider<DataRepository> dataRepositoryProvider;

    public SessionStore provide() {
        return provide(module, dataRepositoryProvider);
    }

    /**
     * Resolves the repository from its provider on every call before building.
     */
    public static SessionStore provide(ServiceModule instance, Provider<DataRepository> dataRepositoryProvider) {
        return provide(instance, dataRepositoryProvider.get());
    }

    /**
     * Throws with the given message if newSessionStore returns null.
     */
    public static SessionStore provide(ServiceModule instance, DataRepository dataRepository) {
        SessionStore res = instance.newSessionStore(dataRepository);
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionStore get() {
        return provide();
    }
}
