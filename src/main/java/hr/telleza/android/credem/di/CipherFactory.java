/*
 * Supplies DeleteTokenHandler from ServiceModule.newCipher; get and both provide methods end in
 * provideChecked, which applies the null check.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class CipherFactory implements Factory<DeleteTokenHandler> {
    private ServiceModule module;

    public CipherFactory(ServiceModule module) {
        this.module = module;
    }

    public DeleteTokenHandler provide() {
        return provide(module);
    }

    public static DeleteTokenHandler provide(ServiceModule instance) {
        return provideChecked(instance);
    }

    public static DeleteTokenHandler provideChecked(ServiceModule instance) {
        DeleteTokenHandler res = instance.newCipher();
        // A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(res, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeleteTokenHandler get() {
        return provide();
    }
}
