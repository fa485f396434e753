/*
 * Supplies StringHelper from AppModule2.provideUiStateStore.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class KeyStoreFactory2 implements Factory<StringHelper> {
  private final AppModule2 module;

  public KeyStoreFactory2(AppModule2 module) {
    this.module = module;
  }

  public StringHelper get() {
    return provide(this.module);
  }

  public static StringHelper provide(AppModule2 module) {
    return provideStringHelper(module);
  }

  public static KeyStoreFactory2 create(AppModule2 module) {
    return new KeyStoreFactory2(module);
  }

  /**
   * The module builds a new StringHelperImpl on each call. Factories that depend on StringHelper
   * each receive whichever instance their provider hands them.
   */
  public static StringHelper provideStringHelper(AppModule2 module) {
    return Preconditions.checkNotNull(module.provideUiStateStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
