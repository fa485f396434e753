/*
 * Supplies TokenObserver from AppModule2.tokenObserver, through create plus get() or through the
 * static provide methods.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class EngineFactory implements Factory<TokenObserver> {
  private final AppModule2 module;

  public EngineFactory(AppModule2 module) {
    this.module = module;
  }

  public TokenObserver get() {
    return provide(this.module);
  }

  public static TokenObserver provide(AppModule2 module) {
    return provideTokenObserver(module);
  }

  public static EngineFactory create(AppModule2 module) {
    return new EngineFactory(module);
  }

  /**
   * The module returns a new DefaultComponent on every call, so each request yields its own
   * observer.
   */
  public static TokenObserver provideTokenObserver(AppModule2 module) {
    return Preconditions.checkNotNull(module.tokenObserver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
