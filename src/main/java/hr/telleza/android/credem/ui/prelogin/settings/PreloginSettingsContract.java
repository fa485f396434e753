/*
 * Pairs a presenter interface with a view interface whose only callback, showInfo, receives the
 * assembled settings info to display.
 */
package hr.telleza.android.credem.ui.prelogin.settings;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;

public final class PreloginSettingsContract {

    public interface Presenter extends BasePresenterContract {
    }

    public interface View2 extends MvpView {
        void showInfo(PreloginSettingsInfo info);
    }
}
