package hr.telleza.android.credem.di;

/**
 * Supplies the PinValidator from ServiceModule.newPinValidator, using the current clock and data
 * repository.
 */
public final class PinValidatorFactory implements Factory<PinValidator> {
    private ServiceModule module;

    private Provider<Clock> clockProvider;

    private Provider<DataRepository> dataRepositoryProvider;

    public PinValidator provide() {
        return provide(module, clockProvider, dataRepositoryProvider);
    }

    /**
     * Resolves the clock before the repository, matching the order in which the module method
     * takes them.
     */
    public static PinValidator provide(ServiceModule instance, Provider<Clock> clockProvider, Provider<DataRepository> dataRepositoryProvider) {
        return provide(instance, clockProvider.get(), dataRepositoryProvider.get());
    }

    /**
     * Throws with the given message if newPinValidator returns null.
     */
    public static PinValidator provide(ServiceModule instance, Clock clock, DataRepository dataRepository) {
        PinValidator res = instance.newPinValidator(clock, dataRepository);
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PinValidator get() {
        return provide();
    }
}
