/*
 * Supplies RenewTokenUseCase instances from ServiceModule.newSyncTask, which takes a
 * MigrationCodeSplitter and a ServiceConfig. The instance methods forward both stored Providers to
 * the static overload, which resolves them and hands the values to the overload that builds and
 * rejects null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncTaskFactory implements Factory<RenewTokenUseCase> {
    private ServiceModule module;

    /**
     * Yields the MigrationCodeSplitter passed as newSyncTask's first argument.
     */
    private Provider<MigrationCodeSplitter> cryptoProviderProvider;

    private Provider<ServiceConfig> serviceConfigProvider;

    public SyncTaskFactory(ServiceModule module, Provider<MigrationCodeSplitter> cryptoProviderProvider, Provider<ServiceConfig> serviceConfigProvider) {
        this.module = module;
        this.cryptoProviderProvider = cryptoProviderProvider;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    public RenewTokenUseCase provide() {
        return provide(module, cryptoProviderProvider, serviceConfigProvider);
    }

    public static RenewTokenUseCase provide(ServiceModule instance, Provider<MigrationCodeSplitter> cryptoProviderProvider, Provider<ServiceConfig> serviceConfigProvider) {
        // On each call the splitter is resolved before the config, by left-to-right argument
        // evaluation.
        return provide(instance, cryptoProviderProvider.get(), serviceConfigProvider.get());
    }

    public static RenewTokenUseCase provide(ServiceModule instance, MigrationCodeSplitter cryptoProvider, ServiceConfig serviceConfig) {
        RenewTokenUseCase res = instance.newSyncTask(cryptoProvider, serviceConfig);
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RenewTokenUseCase get() {
        return provide();
    }
}
