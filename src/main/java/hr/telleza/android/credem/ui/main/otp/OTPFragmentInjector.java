/*
 * Assigns OTPFragment's package-private dependencies. injectPresenter has to run before the
 * fragment's view is created.
 */
package hr.telleza.android.credem.ui.main.otp;

import hr.telleza.android.credem.di.AnimationFactory;

public final class OTPFragmentInjector {

  public static void injectPresenter( OTPFragment fragment, OTPContract.Presenter presenter) {
    fragment.presenter = presenter;
  }

  public static void injectNavigator(OTPFragment fragment, AnimationFactory navigator) {
    fragment.navigator3 = navigator;
  }
}
