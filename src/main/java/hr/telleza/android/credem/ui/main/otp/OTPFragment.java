/*
 * Screen that shows the current one-time password with a countdown and forwards the user's actions
 * to OTPContract.Presenter. OTPFragmentInjector must set presenter before onViewCreated, because
 * the toolbar and copy listeners are built from it there. The presenter pushes each new value
 * through showOtpValue, which also restarts the countdown. onPause stops the countdown, and the
 * view fields are filled and cleared by OTPFragment_ViewBinding.
 */
package hr.telleza.android.credem.ui.main.otp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.AnimationFactory;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.utils.view.CalculatedCryptoValueView;
import hr.telleza.android.credem.utils.view.OTPCountDownView;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class OTPFragment extends BaseFragment implements OTPContract.View2 {

  public static final String TAG = OTPFragment.class.getSimpleName();

  @BindView(R.id.includeable_toolbar) Toolbar toolbar;

  @BindView(R.id.fragment_otp_calculated_crypto_value_view)
  CalculatedCryptoValueView calculatedCryptoValueView;

  @BindView(R.id.fragment_otp_otp_countdown_view)
  OTPCountDownView otpCountDownView;

  @BindView(R.id.fragment_otp_do_you_need_help_text_view)
  TextView doYouNeedHelpTextView;

  /**
   * Set by OTPFragmentInjector.injectPresenter. The method reference presenter::copyValue in
   * setupCryptoValueView throws if this is still null.
   */
  OTPContract.Presenter presenter;

  AnimationFactory navigator3;

  public static OTPFragment newInstance() {
    return new OTPFragment();
  }

  @Override
  protected Integer getLayoutId() {
    return R.layout.fragment_otp;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar();
    setupCryptoValueView();
  }

  private void setupToolbar() {
    toolbar.setTitle(R.string.otp_screen_toolbar_title);
    // The navigation icon leads to the presenter's navigateBack, which in OTPPresenter opens the
    // menu rather than popping the back stack.
    toolbar.setNavigationIcon(R.drawable.btn_menu);
    toolbar.setNavigationOnClickListener(this::onNavigationClicked);
  }

  private void onNavigationClicked(View v) {
    presenter.navigateBack();
  }

  private void setupCryptoValueView() {
    calculatedCryptoValueView.setLabelText(R.string.otp_screen_otp_label_text);
    // The view calls the presenter with the value to copy, so the value is not read back from the
    // fragment.
    calculatedCryptoValueView.setListener(presenter::copyValue);
  }

  @Override
  public BasePresenterContract getPresenter() {
    return presenter;
  }

  @Override
  protected void inject(final ActivityComponent2 activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  public void onPause() {
    // The countdown is stopped before super.onPause so that it does not keep running while the
    // screen is hidden. The next showOtpValue starts it again.
    otpCountDownView.stopCountDown();
    super.onPause();
  }

  @Override
  public void showOtpValue(final String otpValue) {
    calculatedCryptoValueView.setValue(otpValue, true);
    // Every value pushed by the presenter restarts the countdown, which keeps the countdown in
    // step with the refresh ticks.
    otpCountDownView.startCountDown();
  }

  @Override
  public void showCopiedToClipboard() {
    showMessage(R.string.otp_value_copied_to_clipboard);
  }

  @OnClick(R.id.fragment_otp_do_you_need_help_text_view)
  void onDoYouNeedHelpButtonClicked() {
    // The help text routes to onSuccessAcknowledged, which OTPPresenter turns into showing help.
    presenter.onSuccessAcknowledged();
  }
}
