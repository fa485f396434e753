/*
 * Sets SplashFragment's package-visible presenter field from outside the fragment so that the
 * injection code can supply it.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.SplashContracts.SplashPresenter;

public final class SplashFragmentInjector {
    public static void setPresenter(final SplashFragment target_, final SplashPresenter value) {
        target_.presenter = value;
    }
}
