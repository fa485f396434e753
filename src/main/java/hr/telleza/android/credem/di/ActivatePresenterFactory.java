/*
 * Supplies the activate-screen presenter by delegating to
 * PresenterModule2.provideActivatePresenter, and rejects a null result before handing it to the
 * injector.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.prelogin.activate.ActivateContract;
import dagger.internal.Preconditions;

public final class ActivatePresenterFactory implements Factory<ActivateContract.Presenter> {
    private PresenterModule2 module;

    public ActivatePresenterFactory(PresenterModule2 module) {
        this.module = module;
    }

    public ActivateContract.Presenter get() {
        return provide(this.module);
    }

    public static ActivateContract.Presenter provide(PresenterModule2 module) {
        return provideActivatePresenter(module);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message if the module
     * returns null. The module builds a new ActivatePresenter on every call, so each get() yields
     * a fresh instance that is already injected.
     */
    public static ActivateContract.Presenter provideActivatePresenter(PresenterModule2 module) {
        return Preconditions.checkNotNull(module.provideActivatePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
