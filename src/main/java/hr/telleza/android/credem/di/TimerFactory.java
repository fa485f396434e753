package hr.telleza.android.credem.di;

/**
 * Supplies the Timer from ServiceModule.newTimer; a null result fails here.
 */
public final class TimerFactory implements Factory<Timer> {
    private ServiceModule module;

    public Timer provide() {
        return provide(module);
    }

    public static Timer provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    /**
     * Throws with the given message if newTimer returns null.
     */
    public static Timer provideChecked(ServiceModule instance) {
        Timer res = instance.newTimer();
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Timer get() {
        return provide();
    }
}
