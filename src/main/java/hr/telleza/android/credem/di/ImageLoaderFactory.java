/*
 * Supplies SerialSource instances built by ServiceModule.newImageLoader from an AppEnvironment;
 * the instance methods forward the stored Provider to the static overload, which resolves it and
 * calls the building, null-checking overload.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<SerialSource> {
    private ServiceModule module;

    private Provider<AppEnvironment> environmentProvider;

    public ImageLoaderFactory(ServiceModule module, Provider<AppEnvironment> environmentProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
    }

    public SerialSource provide() {
        return provide(module, environmentProvider);
    }

    public static SerialSource provide(ServiceModule instance, Provider<AppEnvironment> environmentProvider) {
        // The AppEnvironment is fetched on each call rather than once.
        return provide(instance, environmentProvider.get());
    }

    public static SerialSource provide(ServiceModule instance, AppEnvironment environment) {
        SerialSource res = instance.newImageLoader(environment);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SerialSource get() {
        return provide();
    }
}
