package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

/**
 * Supplies the AlarmScheduler from ServiceModule.newAlarmScheduler and rejects a null result.
 */
public final class AlarmSchedulerFactory implements Factory<IsMigrationNeededUseCase> {
    private ServiceModule module;

    public IsMigrationNeededUseCase provide() {
        return provide(module);
    }

    public static IsMigrationNeededUseCase provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newAlarmScheduler returns null.
     */
    public static IsMigrationNeededUseCase provideChecked(ServiceModule instance) {
        IsMigrationNeededUseCase res = instance.newAlarmScheduler();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IsMigrationNeededUseCase get() {
        return provide();
    }
}
