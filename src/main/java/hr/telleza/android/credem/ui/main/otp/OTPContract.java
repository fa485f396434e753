/*
 * Declares the OTP screen's view operations and presenter operations. The view displays values and
 * messages, and the presenter handles copying and navigation.
 */
package hr.telleza.android.credem.ui.main.otp;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;

public final class OTPContract {

  public interface View2 extends MvpView {

    void showOtpValue(String otpValue);

    void showCopiedToClipboard();
  }

  public interface Presenter extends BasePresenterContract {

    void copyValue(String otpValue);

    void navigateBack();


    void onSuccessAcknowledged();
  }
}
