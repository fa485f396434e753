/*
 * Drives the settings screen: each onResume gathers token serial, biometrics status, version,
 * version date and device model into one SettingsViewModel for the view. View taps become router
 * calls. A PIN change first re-queries the biometrics status and is refused with an alert while
 * the token uses biometrics. Work subscribes on subscribeScheduler and delivers results on
 * observeScheduler.
 */
package hr.telleza.android.credem.ui.main.settings;

import hr.telleza.android.credem.di.AnimationDurationProvider;
import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.ChangePinUseCase;
import hr.telleza.android.credem.di.ChangePinUseCase.ChangePinRequest;
import hr.telleza.android.credem.di.EmptyCallbacks;
import hr.telleza.android.credem.di.TelephonyHelper;
import hr.telleza.android.credem.di.TokenSerialSource;
import hr.telleza.android.credem.di.VersionProvider;
import hr.telleza.android.credem.ui.main.settings.SettingsContract.SettingsPresenter;
import hr.telleza.android.credem.ui.main.settings.SettingsContract.SettingsView;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public final class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {

    TokenSerialSource tokenSerialSource;

    /**
     * Used by both the settings load and the PIN-change check; its ChangePinRequest carries the
     * available and usesBiometrics flags.
     */
    ChangePinUseCase biometricsStatusSource;

    VersionProvider versionProvider;

    AnimationDurationProvider pinChangeDelay;

    TelephonyHelper deviceModelProvider;

    public SettingsPresenterImpl(SettingsView view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the view gets a fresh model each time the screen returns.
        loadSettings();
    }

    private void loadSettings() {
        addViewDisposable(buildSettingsObservable()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::showSettings, this::onSettingsError)
        );
    }

    /**
     * fromCallable defers each provider call until subscription, so those calls run on
     * subscribeScheduler.
     */
    private Single<SettingsViewModel> buildSettingsObservable() {
        // zip emits one model only after all five sources succeed; if any of them fails, the
        // Single fails and no partial model reaches the view.
        return Single.zip(
                tokenSerialSource.getTokenSerial(),
                biometricsStatusSource.execute(),
                Single.fromCallable(versionProvider::getVersion),
                Single.fromCallable(versionProvider::getVersionDate),
                Single.fromCallable(deviceModelProvider::getDeviceModel),
                this::createViewModel);
    }

    private SettingsViewModel createViewModel(String tokenSerial, ChangePinRequest pinRequest, String version, String versionDate, String deviceName) {
        // available becomes biometricsAvailable and usesBiometrics becomes
        // tokenSecuredWithBiometrics, matching the constructor's parameter order.
        return new SettingsViewModel(tokenSerial, pinRequest.available, pinRequest.usesBiometrics, version, versionDate, deviceName);
    }

    private void showSettings(SettingsViewModel viewModel) {
        withView(view -> renderSettings(viewModel, view));
    }

    private static void renderSettings(SettingsViewModel viewModel, SettingsView view) {
        view.showSettings(viewModel);
    }

    @Override
    public void onSuccessAcknowledged() {
        router.beginNavigation();
        router.showBiometricsSettings();
    }

    @Override
    public void onChangePinClicked() {
        // Fetches the status again instead of reusing the last model, so the choice reflects the
        // state at the moment of the tap.
        addViewDisposable(biometricsStatusSource.execute()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::handleBiometricsStatus, this::onBiometricsError));
    }

    private void handleBiometricsStatus(ChangePinRequest pinRequest) {
        // If usesBiometrics is false, PIN change opens; if it is true, the screen stays and the
        // alert is shown.
        if (!pinRequest.usesBiometrics) {
            navigateToChangePin();
        } else {
            withView(SettingsView::showBiometricsChangePinAlert);
        }
    }

    private void onBiometricsError(Throwable e) {

    }

    /**
     * beginNavigation runs at once and only the screen opening waits; with a duration of 300, the
     * change screen opens about 300 ms later.
     */
    private void navigateToChangePin() {
        router.beginNavigation();

        // open the PIN change screen once the transition animation has finished
        addViewDisposable(Completable.fromAction(EmptyCallbacks.emptyAction())
                .delay(pinChangeDelay.getDuration(), TimeUnit.MILLISECONDS, observeScheduler)
                .subscribe(router::showChangePin));
    }

    @Override
    public void onPrivacyPolicyClicked() {
        router.showPrivacyPolicy();
    }

    @Override
    public void onNavigationClicked() {
        router.openMenu();
    }

    private void onSettingsError(Throwable throwable) {

    }
}
