/*
 * Pairs the settings screen's presenter and view interfaces: the view forwards taps on biometrics,
 * PIN change, privacy policy and navigation, and the presenter sends back a SettingsViewModel or a
 * PIN-change alert.
 */
package hr.telleza.android.credem.ui.main.settings;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;

public final class SettingsContract {

    public interface SettingsPresenter extends BasePresenterContract {
        void onSuccessAcknowledged();
        void onChangePinClicked();
        void onPrivacyPolicyClicked();

        void onNavigationClicked();
    }

    public interface SettingsView extends MvpView {
        void showSettings(SettingsViewModel viewModel);
        void showBiometricsChangePinAlert();
    }
}
