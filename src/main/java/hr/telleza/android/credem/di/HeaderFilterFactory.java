/*
 * Supplies FingerprintAuthUseCase instances that ServiceModule.newHeaderFilter builds from an
 * AppEnvironment. get and the instance provide forward the stored Provider to the static overload,
 * which resolves the environment and delegates to the overload that builds and rejects null.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HeaderFilterFactory implements Factory<FingerprintAuthUseCase> {
    private ServiceModule module;

    private Provider<AppEnvironment> environmentProvider;

    public HeaderFilterFactory(ServiceModule module, Provider<AppEnvironment> environmentProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
    }

    public FingerprintAuthUseCase provide() {
        return provide(module, environmentProvider);
    }

    public static FingerprintAuthUseCase provide(ServiceModule instance, Provider<AppEnvironment> environmentProvider) {
        // The AppEnvironment is resolved on each call, and the module reads its environment() anew
        // for every object it builds.
        return provide(instance, environmentProvider.get());
    }

    public static FingerprintAuthUseCase provide(ServiceModule instance, AppEnvironment environment) {
        FingerprintAuthUseCase res = instance.newHeaderFilter(environment);
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FingerprintAuthUseCase get() {
        return provide();
    }
}
