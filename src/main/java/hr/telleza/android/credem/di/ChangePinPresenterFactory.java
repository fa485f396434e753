/*
 * Supplies the change-PIN presenter from PresenterModule2.provideChangePinPresenter, and rejects a
 * null result.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.changepin.ChangePINContract;
import dagger.internal.Preconditions;

public final class ChangePinPresenterFactory implements Factory<ChangePINContract.ChangePINPresenter> {
    private PresenterModule2 module;

    public ChangePinPresenterFactory(PresenterModule2 module) {
        this.module = module;
    }

    public ChangePINContract.ChangePINPresenter get() {
        return provide(this.module);
    }

    public static ChangePINContract.ChangePINPresenter provide(PresenterModule2 module) {
        return provideChangePinPresenter(module);
    }

    /**
     * Throws NullPointerException with this message if the module returns null. Because the module
     * constructs a new ChangePINPresenterImpl each time, every get() returns a freshly injected
     * presenter.
     */
    public static ChangePINContract.ChangePINPresenter provideChangePinPresenter(PresenterModule2 module) {
        return Preconditions.checkNotNull(module.provideChangePinPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
