/*
 * Supplies RecordProvider instances built by ServiceModule.newAddressBook from an IdSource. get
 * and the instance provide hand the stored Provider to the static overload, which resolves it and
 * passes the value to the overload that builds and null-checks the result.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressBookFactory implements Factory<RecordProvider> {
    private ServiceModule module;

    private Provider<IdSource> idSourceProvider;

    public AddressBookFactory(ServiceModule module, Provider<IdSource> idSourceProvider) {
        this.module = module;
        this.idSourceProvider = idSourceProvider;
    }

    public RecordProvider provide() {
        return provide(module, idSourceProvider);
    }

    public static RecordProvider provide(ServiceModule instance, Provider<IdSource> idSourceProvider) {
        // The IdSource Provider is asked on every call, so its own binding decides whether results
        // share one source.
        return provide(instance, idSourceProvider.get());
    }

    public static RecordProvider provide(ServiceModule instance, IdSource idSource) {
        RecordProvider res = instance.newAddressBook(idSource);
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RecordProvider get() {
        return provide();
    }
}
