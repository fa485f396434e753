/*
 * Static setters that write the clipboard helper, MAC generator and delay provider into
 * MACPresenter's fields before it handles input or reset clicks.
 */
package hr.telleza.android.credem.ui.main.mac;

import hr.telleza.android.credem.di.AnimationDurationProvider;
import hr.telleza.android.credem.di.ClipboardHelper;
import hr.telleza.android.credem.di.MacGenerator;

public final class MACPresenterInjector {

    public static void setMacStore(MACPresenter target, ClipboardHelper macStore) {
        target.macStore = macStore;
    }

    public static void setMacGenerator(MACPresenter target, MacGenerator macGenerator) {
        target.macGenerator = macGenerator;
    }

    public static void setLockTimer(MACPresenter target, AnimationDurationProvider lockTimer) {
        target.lockTimer = lockTimer;
    }
}
