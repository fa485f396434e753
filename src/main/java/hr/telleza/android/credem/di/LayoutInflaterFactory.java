/*
 * Provides a LayoutInflater built by AppModule.createLayoutInflater from a Context taken from its
 * provider. The call chain runs from get() to the static provider overload, which calls
 * contextProvider.get() on every call, and then to the Context overload.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.view.LayoutInflater;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LayoutInflaterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module, contextProvider);
  }

  public static LayoutInflater provideLayoutInflater(AppModule module,
      Provider<Context> contextProvider) {
    return provideLayoutInflater(module, contextProvider.get());
  }

  public static LayoutInflaterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new LayoutInflaterFactory(module, contextProvider);
  }

  public static LayoutInflater provideLayoutInflater(AppModule module, Context context) {
    // A null result from the module raises a NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(module.createLayoutInflater(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
