package hr.telleza.android.credem.di;

/**
 * Supplies the AlarmScheduler from ServiceModule.newAlarmScheduler and rejects a null result.
 */
public final class AlarmSchedulerFactory implements Factory<AlarmScheduler> {
    private ServiceModule module;

    public AlarmScheduler provide() {
        return provide(module);
    }

    public static AlarmScheduler provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newAlarmScheduler returns null.
     */
    public static AlarmScheduler provideChecked(ServiceModule instance) {
        AlarmScheduler res = instance.newAlarmScheduler();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AlarmScheduler get() {
        return provide();
    }
}
