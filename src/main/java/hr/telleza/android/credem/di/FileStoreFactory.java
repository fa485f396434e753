/*
 * Supplies FileStore from ServiceModule.newFileStore; get and both provide methods end in
 * provideChecked, which applies the null check.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class FileStoreFactory implements Factory<FileStore> {
    private ServiceModule module;

    public FileStoreFactory(ServiceModule module) {
        this.module = module;
    }

    public FileStore provide() {
        return provide(module);
    }

    public static FileStore provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static FileStore provideChecked(ServiceModule instance) {
        FileStore res = instance.newFileStore();
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FileStore get() {
        return provide();
    }
}
