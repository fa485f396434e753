/*
 * Hands out a MainContract.MainPresenter obtained from PresenterModule.createMainPresenter, with
 * no providers involved. get() and provideMainPresenter both end in provideChecked. It returns the
 * module's presenter, or throws a NullPointerException with a fixed message when that presenter is
 * null. Each get() calls the module again.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.MainContract;
import dagger.internal.Preconditions;

public final class MainPresenterFactory implements Factory<MainContract.MainPresenter> {
  private final PresenterModule presenterModule;

  public MainPresenterFactory(PresenterModule presenterModule) {
    this.presenterModule = presenterModule;
  }

  @Override
  public MainContract.MainPresenter get() {
    return provideMainPresenter(presenterModule);
  }

  public static MainContract.MainPresenter provideMainPresenter(PresenterModule presenterModule) {
    return provideChecked(presenterModule);
  }

  public static MainPresenterFactory create(PresenterModule presenterModule) {
    return new MainPresenterFactory(presenterModule);
  }

  public static MainContract.MainPresenter provideChecked(PresenterModule presenterModule) {
    return Preconditions.checkNotNull(presenterModule.createMainPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
