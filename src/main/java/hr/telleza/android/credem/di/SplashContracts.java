/*
 * Groups the splash screen's presenter contract, with its two entry calls, and its empty view
 * contract.
 */
package hr.telleza.android.credem.di;

public final class SplashContracts {

    public interface SplashPresenter extends BasePresenterContract {
        void onContinue();

        void onArgs(final Record args);
    }

    public interface SplashView extends MvpView {

    }

}
