/*
 * Supplies SyncUseCase instances from ServiceModule.newEventQueue, which takes a SyncManager and a
 * ServiceConfig. The instance methods forward both stored Providers to the static overload, which
 * resolves them and passes the values to the overload that builds and rejects null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventQueueFactory implements Factory<SyncUseCase> {
    private ServiceModule module;

    private Provider<SyncManager> syncManagerProvider;

    private Provider<ServiceConfig> serviceConfigProvider;

    public EventQueueFactory(ServiceModule module, Provider<SyncManager> syncManagerProvider, Provider<ServiceConfig> serviceConfigProvider) {
        this.module = module;
        this.syncManagerProvider = syncManagerProvider;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    public SyncUseCase provide() {
        return provide(module, syncManagerProvider, serviceConfigProvider);
    }

    public static SyncUseCase provide(ServiceModule instance, Provider<SyncManager> syncManagerProvider, Provider<ServiceConfig> serviceConfigProvider) {
        // Java evaluates arguments left to right, so on each call the SyncManager is resolved
        // before the ServiceConfig.
        return provide(instance, syncManagerProvider.get(), serviceConfigProvider.get());
    }

    public static SyncUseCase provide(ServiceModule instance, SyncManager syncManager, ServiceConfig serviceConfig) {
        SyncUseCase res = instance.newEventQueue(syncManager, serviceConfig);
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SyncUseCase get() {
        return provide();
    }
}
