/*
 * Returns the OTPContract presenter built by PresenterModule2.provideOtpPresenter, with get,
 * provide and provideFrom each delegating one step further. provideNonNull guards the result, so a
 * null from the module surfaces as a NullPointerException carrying the fixed message.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.otp.OTPContract;
import dagger.internal.Preconditions;

public final class OtpProvider implements Factory<OTPContract.Presenter> {
  private  PresenterModule2 module;

  public OtpProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  Object get() { 
    return provide();
  }

  public  OTPContract.Presenter provide() { 
    return provideFrom(module);
  }

  public static OTPContract.Presenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static OTPContract.Presenter provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideOtpPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
