/*
 * Supplies StoreRecordUseCase instances built by ServiceModule.newContactBook from an IdSource;
 * the instance methods forward the stored Provider to the static overload, which resolves it and
 * delegates to the building, null-checking overload.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactBookFactory implements Factory<StoreRecordUseCase> {
    private ServiceModule module;

    private Provider<IdSource> idSourceProvider;

    public ContactBookFactory(ServiceModule module, Provider<IdSource> idSourceProvider) {
        this.module = module;
        this.idSourceProvider = idSourceProvider;
    }

    public StoreRecordUseCase provide() {
        return provide(module, idSourceProvider);
    }

    public static StoreRecordUseCase provide(ServiceModule instance, Provider<IdSource> idSourceProvider) {
        // The IdSource is resolved on each call, not cached by this factory.
        return provide(instance, idSourceProvider.get());
    }

    public static StoreRecordUseCase provide(ServiceModule instance, IdSource idSource) {
        StoreRecordUseCase res = instance.newContactBook(idSource);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StoreRecordUseCase get() {
        return provide();
    }
}
