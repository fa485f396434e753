/*
 * Static setters that fill the presenter's three package-private data sources; all three must be
 * set before onResume, because building the zipped query dereferences each of them at once.
 */
package hr.telleza.android.credem.ui.prelogin.settings;

import hr.telleza.android.credem.di.SerialSource;
import hr.telleza.android.credem.di.TelephonyHelper;
import hr.telleza.android.credem.di.VersionProvider;

public final class PreloginSettingsPresenterInjector {

    public static void injectVersionSource(final PreloginSettingsPresenter target, final VersionProvider value) {
        target.versionSource = value;
    }

    public static void injectDeviceSource(final PreloginSettingsPresenter target, final TelephonyHelper value) {
        target.deviceSource = value;
    }

    public static void injectSerialSource(final PreloginSettingsPresenter target, final SerialSource value) {
        target.serialSource = value;
    }
}
