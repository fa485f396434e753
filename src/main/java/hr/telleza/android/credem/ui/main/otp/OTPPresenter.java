/*
 * Drives the OTP screen. While the screen is resumed it computes a password at once and again
 * every 30 seconds, pushing each value to the view. Errors restart the cycle after one period. It
 * also copies values to the clipboard and sends navigation requests to the router.
 * OTPPresenterInjector must set dataSource2 and storage before onResume and copyValue run.
 */
package hr.telleza.android.credem.ui.main.otp;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.ClipboardHelper;
import hr.telleza.android.credem.di.OtpDataSource;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public final class OTPPresenter extends BasePresenter<OTPContract.View2>
    implements OTPContract.Presenter {

  private static final long REFRESH_PERIOD_SECONDS = 30;

  OtpDataSource dataSource2;

  ClipboardHelper storage;

  public OTPPresenter(final OTPContract.View2 view) {
    super(view);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume builds a new refresh stream, registered through addViewDisposable.
    scheduleRefresh();
  }

  private void scheduleRefresh() {
    // Example: resumed at t = 0, the view gets values at 0, 30, 60 seconds and so on. The first
    // comes from startWith and later ones from the interval ticks. dataSource2.calculateOtp() is
    // called while building the chain, so dataSource2 must already be set.
    addViewDisposable(
        Observable.interval(REFRESH_PERIOD_SECONDS, TimeUnit.SECONDS)
            .flatMapSingle(this::fetchOtp)
            .startWith(dataSource2.calculateOtp().toObservable())
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(this::publishValue, this::onRefreshError));
  }

  /**
   * The tick number is ignored. Each tick just asks for a freshly calculated password.
   */
  private Single<String> fetchOtp(Long tickNumber) {
    return dataSource2.calculateOtp();
  }

  private void publishValue(String value) {
    // withView delivers the value only through the presenter's view access, not to a stored
    // reference.
    withView(otpView -> showOtp(value, otpView));
  }

  private static void showOtp(String value, OTPContract.View2 otpView) {
    otpView.showOtpValue(value);
  }

  private void onRefreshError(final Throwable throwable) {
    // Any error ends the stream, so a new one is started after one refresh period, which also
    // shows a value at once.
    addViewDisposable(
        Observable.timer(REFRESH_PERIOD_SECONDS, TimeUnit.SECONDS)
            .observeOn(observeScheduler)
            .subscribe(tick -> scheduleRefresh()));
  }

  @Override
  public void copyValue(final String otpValue) {
    // The value is copied before the confirmation is shown, so the message appears only after
    // storage.copy returns normally.
    storage.copy(otpValue);
    withView(OTPContract.View2::showCopiedToClipboard);
  }

  @Override
  public void navigateBack() {
    router.openMenu();
  }

  @Override
  public void onSuccessAcknowledged() {
    router.showHelp();
  }
}
