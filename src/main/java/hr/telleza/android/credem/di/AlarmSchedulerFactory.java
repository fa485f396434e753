/*
 * Supplies SettingsService from ServiceModule.newAlarmScheduler; get, the instance provide and the
 * static provide all end in provideChecked, so each path gets the same null check.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class AlarmSchedulerFactory implements Factory<SettingsService> {
    private ServiceModule module;

    public AlarmSchedulerFactory(ServiceModule module) {
        this.module = module;
    }

    public SettingsService provide() {
        return provide(module);
    }

    public static SettingsService provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static SettingsService provideChecked(ServiceModule instance) {
        SettingsService res = instance.newAlarmScheduler();
        // A null from the module throws a NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SettingsService get() {
        return provide();
    }
}
