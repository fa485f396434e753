/*
 * Obtains the MacContract presenter from PresenterModule2 on every call, passing through provide
 * and provideFrom to provideNonNull. Nothing is cached, and a null from the module becomes a
 * NullPointerException rather than being returned.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.ui.main.mac.MacContract;
import dagger.internal.Preconditions;

public final class MacProvider implements Factory<MacContract.Presenter> {
  private  PresenterModule2 module;

  public MacProvider(PresenterModule2 module) {
    this.module = module;
  }

  @Override
  public  Object get() { 
    return provide();
  }

  public  MacContract.Presenter provide() { 
    return provideFrom(module);
  }

  public static MacContract.Presenter provideFrom( PresenterModule2 module) {
    return provideNonNull(module);
  }
  public static MacContract.Presenter provideNonNull( PresenterModule2 module) {
    return Preconditions.checkNotNull(
        module.provideMacPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
