/*
 * Gathers the token serial number, app version, version date and device name on each resume and
 * pushes them to the view as one PreloginSettingsInfo. The serial arrives as a Single from
 * serialSource, while the other three getters are wrapped in Single.fromCallable so they also run
 * on subscribeScheduler. The zipped result is delivered on observeScheduler, and its subscription
 * is registered through addViewDisposable.
 */
package hr.telleza.android.credem.ui.prelogin.settings;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.SerialSource;
import hr.telleza.android.credem.di.TelephonyHelper;
import hr.telleza.android.credem.di.VersionProvider;

import io.reactivex.Single;

public final class PreloginSettingsPresenter extends BasePresenter<PreloginSettingsContract.View2> implements PreloginSettingsContract.Presenter {

    VersionProvider versionSource;
    TelephonyHelper deviceSource;
    SerialSource   serialSource;

    public PreloginSettingsPresenter(final PreloginSettingsContract.View2 view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the values after the user returns to the screen.
        onSuccessAcknowledged();
    }

    private void onSuccessAcknowledged() {
        addViewDisposable(createSettingsObservable()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(this::publish, this::onError));
    }

    private Single<PreloginSettingsInfo> createSettingsObservable() {
        // zip emits only once all four sources succeed; if any of them fails, onError gets the
        // error and showInfo is not called.
        return Single.zip(
                serialSource.getTokenSerialNumber(),
                Single.fromCallable(versionSource::getVersion),
                Single.fromCallable(versionSource::getVersionDate),
                Single.fromCallable(deviceSource::getDeviceName),
                this::toInfo);
    }

    private PreloginSettingsInfo toInfo(final String tokenSerialNumber, final String version, final String date, final String device) {
        return new PreloginSettingsInfo(tokenSerialNumber, version, date, device);
    }

    private void publish(final PreloginSettingsInfo info) {
        withView(view -> render(info, view));
    }

    private static void render(final PreloginSettingsInfo info, final PreloginSettingsContract.View2 view) {
        view.showInfo(info);
    }

    private void onError(final Throwable error) {
        // Errors are ignored.
    }
}
