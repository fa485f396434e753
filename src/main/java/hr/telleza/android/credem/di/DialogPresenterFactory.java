/*
 * Supplies TransactionLoader instances that ServiceModule.newDialogPresenter builds from a
 * ClaimsRepository. get and the instance provide hand the stored Provider to the static overload,
 * which resolves the repository and calls the overload that builds and null-checks.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DialogPresenterFactory implements Factory<TransactionLoader> {
    private ServiceModule module;

    private Provider<ClaimsRepository> dataSourceProvider;

    public DialogPresenterFactory(ServiceModule module, Provider<ClaimsRepository> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    public TransactionLoader provide() {
        return provide(module, dataSourceProvider);
    }

    public static TransactionLoader provide(ServiceModule instance, Provider<ClaimsRepository> dataSourceProvider) {
        // The repository is fetched from its Provider on each call.
        return provide(instance, dataSourceProvider.get());
    }

    public static TransactionLoader provide(ServiceModule instance, ClaimsRepository dataSource) {
        TransactionLoader res = instance.newDialogPresenter(dataSource);
        // Null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TransactionLoader get() {
        return provide();
    }
}
