/*
 * Supplies ChangePinUseCase instances that ServiceModule.newFileCache builds around a FileStore.
 * The instance methods pass the stored Provider to the static overload, which resolves the store
 * and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileCacheFactory2 implements Factory<ChangePinUseCase> {
    private ServiceModule module;

    private Provider<FileStore> fileStoreProvider;

    public FileCacheFactory2(ServiceModule module, Provider<FileStore> fileStoreProvider) {
        this.module = module;
        this.fileStoreProvider = fileStoreProvider;
    }

    public ChangePinUseCase provide() {
        return provide(module, fileStoreProvider);
    }

    public static ChangePinUseCase provide(ServiceModule instance, Provider<FileStore> fileStoreProvider) {
        // The FileStore is fetched from its Provider on every call.
        return provide(instance, fileStoreProvider.get());
    }

    public static ChangePinUseCase provide(ServiceModule instance, FileStore fileStore) {
        ChangePinUseCase res = instance.newFileCache(fileStore);
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ChangePinUseCase get() {
        return provide();
    }
}
