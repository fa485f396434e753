/*
 * Static setters that fill the presenter's five package-private collaborator fields. loadSettings
 * and the PIN-change flow dereference these fields, so each must be set before onResume or a tap
 * reaches the presenter.
 */
package hr.telleza.android.credem.ui.main.settings;

import hr.telleza.android.credem.di.AnimationDurationProvider;
import hr.telleza.android.credem.di.ChangePinUseCase;
import hr.telleza.android.credem.di.TelephonyHelper;
import hr.telleza.android.credem.di.TokenSerialSource;
import hr.telleza.android.credem.di.VersionProvider;

public final class SettingsPresenterInjector {

    public static void setVersionProvider(SettingsPresenterImpl presenter, VersionProvider versionProvider) {
        presenter.versionProvider = versionProvider;
	}

    public static void setDeviceModelProvider(SettingsPresenterImpl presenter, TelephonyHelper deviceModelProvider) {
        presenter.deviceModelProvider = deviceModelProvider;
	}

    /**
     * The same object feeds both the settings zip and onChangePinClicked, so replacing it changes
     * both paths.
     */
    public static void setBiometricsStatusSource(SettingsPresenterImpl presenter, ChangePinUseCase biometricsStatusSource) {
        presenter.biometricsStatusSource = biometricsStatusSource;
	}

    public static void setTokenSerialSource(SettingsPresenterImpl presenter, TokenSerialSource tokenSerialSource) {
        presenter.tokenSerialSource = tokenSerialSource;
	}

    /**
     * Its getDuration value is read as milliseconds when the PIN change screen is delayed.
     */
    public static void setPinChangeDelay(SettingsPresenterImpl presenter, AnimationDurationProvider pinChangeDelay) {
        presenter.pinChangeDelay = pinChangeDelay;
	}
}
