/*
 * Assigns OTPPresenter's data source and clipboard helper. injectDataSource must run before
 * onResume, which uses the data source when it builds the refresh stream.
 */
package hr.telleza.android.credem.ui.main.otp;

import hr.telleza.android.credem.di.ClipboardHelper;
import hr.telleza.android.credem.di.OtpDataSource;

public final class OTPPresenterInjector {

  public static void injectDataSource( OTPPresenter presenter, OtpDataSource dataSource) {
    presenter.dataSource2 = dataSource;
  }

  public static void injectStorage( final OTPPresenter presenter, final ClipboardHelper storage) {
    presenter.storage = storage;
  }
}
