/*
 * Produces a ToastPresenter by passing a Context from its provider to
 * AppModule.createDataProvider. get() runs through the static provider overload, which fetches the
 * Context on each call and forwards it to the Context overload. A null from the module is rejected
 * there with a NullPointerException that carries a fixed message.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<ToastPresenter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PreferenceStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastPresenter get() {
    return providePreferenceStore(module, contextProvider);
  }

  public static ToastPresenter providePreferenceStore(AppModule module,
      Provider<Context> contextProvider) {
    return providePreferenceStore(module, contextProvider.get());
  }

  /**
   * Only stores its arguments; the Context is not fetched until get() is called.
   */
  public static PreferenceStoreFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new PreferenceStoreFactory(module, contextProvider);
  }

  public static ToastPresenter providePreferenceStore(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.createDataProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
