/*
 * Builds the prelogin and main presenters around one BaseActivity2, which serves both as the
 * presenter's view and as the source of the component that injects it.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.MainContract;
import hr.telleza.android.credem.ui.main.MainPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.PreloginContract;
import hr.telleza.android.credem.ui.prelogin.PreloginPresenter;

public final class PresenterModule {

    private final BaseActivity2 component;

    public PresenterModule(BaseActivity2 component) {
        this.component = component;
    }

    PreloginContract.Presenter createPreloginPresenter() {
        // The activity must implement PreloginContract.View, and for the main presenter
        // MainContract.MainView. Otherwise the cast throws ClassCastException before any presenter
        // exists.
        PreloginPresenter presenter = new PreloginPresenter((PreloginContract.View) component);
        component.getComponent().inject(presenter);
        return presenter;
    }

    MainContract.MainPresenter createMainPresenter() {
        MainPresenterImpl presenter = new MainPresenterImpl((MainContract.MainView) component);
        component.getComponent().inject(presenter);
        return presenter;
    }

}
