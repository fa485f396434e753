package hr.telleza.android.credem.ui.main.otp;

import hr.telleza.android.credem.di.BasePresenter;
import hr.telleza.android.credem.di.ClipboardHelper;
import hr.telleza.android.credem.di.EventStream;
import hr.telleza.android.credem.di.OtpDataSource;
import hr.telleza.android.credem.di.ValueRequest;

import java.util.concurrent.TimeUnit;

public final class OTPPresenter extends BasePresenter<OTPContract.View2>
    implements OTPContract.Presenter {

  OtpDataSource dataSource2;

  ClipboardHelper storage;

  public OTPPresenter(final OTPContract.View2 view) {
    super(view);
  }

  @Override
  public void start() {
    super.start();
    // Starts OTP refresh each time the presenter starts.
    scheduleRefresh();
  }

  private void scheduleRefresh() {
    // Shows one value at once, then a fresh one every 30 seconds; the subscription is tied to the
    // view's life.
    addViewDisposable(
        EventStream.interval(30, TimeUnit.SECONDS)
            .flatMapSingle(this::fetchOtp)
            .startWith(dataSource2.calculateOtp().toStream())
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(this::publishValue, this::onRefreshError));
  }

  private ValueRequest fetchOtp(Long tickNumber) {
    return dataSource2.calculateOtp();
  }

  private void publishValue(String value) {
    withView(otpView -> showOtp(value, otpView));
  }

  private static void showOtp(String value, OTPContract.View2 otpView) {
    otpView.showOtpValue(value);
  }

  private void onRefreshError(final Throwable throwable) {
    // Any error ends the stream, so a new one is started, which also shows a value at once.
    scheduleRefresh();
  }

  @Override
  public void copyValue(final String otpValue) {
    // Copy first, then confirm only when a view is attached.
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
