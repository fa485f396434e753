/*
 * Supplies the AppScope that AppModule.createAppScope builds from a Context taken from the given
 * provider at each get, and rejects a null result with NullPointerException.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppScopeProvider implements Factory<AppScope> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppScopeProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppScope get() {
    return provideAppScope(module, contextProvider);
  }

  public static AppScope provideAppScope(AppModule instance, Provider<Context> contextProvider) {
    return provideAppScope(instance, contextProvider.get());
  }

  public static AppScopeProvider create(AppModule module, Provider<Context> contextProvider) {
    return new AppScopeProvider(module, contextProvider);
  }

  /**
   * AppComponentImpl wraps this factory in DoubleCheck, so the AppScopeImpl made here is created
   * once per component and is what MainActivity receives through setNavigator.
   */
  public static AppScope provideAppScope(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.createAppScope(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
