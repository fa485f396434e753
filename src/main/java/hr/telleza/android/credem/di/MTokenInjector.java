/*
 * Declares a single inject method that takes the MTokenApplication instance.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.application.MTokenApplication;

public interface MTokenInjector {

    void inject(MTokenApplication baseApplication);
}
