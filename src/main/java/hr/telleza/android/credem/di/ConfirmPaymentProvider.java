/*
 * Supplies the confirm-payment presenter by asking PresenterModule2 for it and failing fast if the
 * module returns null. get, provide, provideFrom and provideNonNull form a straight chain of
 * delegation with no caching, so each call reaches the module again.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.confirmpayment.ConfirmPaymentContract;
import dagger.internal.Preconditions;

public final class ConfirmPaymentProvider implements Factory<ConfirmPaymentContract.Presenter> {
  private  PresenterModule2 module;

  public ConfirmPaymentProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  Object get() { 
    return provide();
  }

  public  ConfirmPaymentContract.Presenter provide() { 
    return provideFrom(module);
  }

  public static ConfirmPaymentContract.Presenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static ConfirmPaymentContract.Presenter provideNonNull( PresenterModule2 module) {
    // Throws a NullPointerException carrying this message when the module returns null.
    return Preconditions.checkNotNull(
        module.providePresenterForConfirmPayment(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
