/*
 * Declares the five objects an activity component can inject: two activities, the
 * MainPresenterImpl and PreloginPresenter classes, and CalculatedCryptoValueView.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.MainActivity;
import hr.telleza.android.credem.ui.main.MainPresenterImpl;
import hr.telleza.android.credem.ui.prelogin.PreloginActivity;
import hr.telleza.android.credem.ui.prelogin.PreloginPresenter;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;

public interface ActivityInjector2 {

    /**
     * The overload is picked from the argument's static type, so callers must pass one of these
     * exact classes.
     */
    void inject(MainActivity activity);
    void inject(MainPresenterImpl presenter);
    void inject(PreloginActivity activity);
    void inject(PreloginPresenter presenter);
    void inject(CalculatedCryptoValueView calculatedCryptoValueView);

}
