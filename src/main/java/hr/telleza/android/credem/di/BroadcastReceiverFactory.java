/*
 * Supplies TokenChangeChecker instances that ServiceModule.newBroadcastReceiver builds around a
 * SyncManager. get and the instance provide pass the stored Provider to the static overload, which
 * resolves the SyncManager and delegates to the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BroadcastReceiverFactory implements Factory<TokenChangeChecker> {
    private ServiceModule module;

    private Provider<SyncManager> syncManagerProvider;

    public BroadcastReceiverFactory(ServiceModule module, Provider<SyncManager> syncManagerProvider) {
        this.module = module;
        this.syncManagerProvider = syncManagerProvider;
    }

    public TokenChangeChecker provide() {
        return provide(module, syncManagerProvider);
    }

    public static TokenChangeChecker provide(ServiceModule instance, Provider<SyncManager> syncManagerProvider) {
        // The SyncManager is fetched anew on each call, and whether calls share one depends on
        // that Provider's binding.
        return provide(instance, syncManagerProvider.get());
    }

    public static TokenChangeChecker provide(ServiceModule instance, SyncManager syncManager) {
        TokenChangeChecker res = instance.newBroadcastReceiver(syncManager);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TokenChangeChecker get() {
        return provide();
    }
}
