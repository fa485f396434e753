/*
 * Provides a PreloginContract.Presenter created by PresenterModule.createPreloginPresenter and
 * needs nothing but that module. get() forwards to providePreloginPresenter, which forwards to
 * provideChecked. There the module is called, and a null result becomes a NullPointerException
 * with a fixed message, so no null presenter leaves the factory.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.prelogin.PreloginContract;
import dagger.internal.Preconditions;

public final class PreloginPresenterFactory implements Factory<PreloginContract.Presenter> {
  private final PresenterModule presenterModule;

  public PreloginPresenterFactory(PresenterModule presenterModule) {
    this.presenterModule = presenterModule;
  }

  @Override
  public PreloginContract.Presenter get() {
    return providePreloginPresenter(presenterModule);
  }

  public static PreloginContract.Presenter providePreloginPresenter(PresenterModule presenterModule) {
    return provideChecked(presenterModule);
  }

  public static PreloginPresenterFactory create(PresenterModule presenterModule) {
    return new PreloginPresenterFactory(presenterModule);
  }

  public static PreloginContract.Presenter provideChecked(PresenterModule presenterModule) {
    return Preconditions.checkNotNull(presenterModule.createPreloginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
