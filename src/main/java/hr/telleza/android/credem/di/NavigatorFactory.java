/*
 * Supplies ListChecker by resolving a CollectionHelper and passing it to AppModule2.listChecker.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorFactory implements Factory<ListChecker> {
  private final AppModule2 module;
  private final Provider<CollectionHelper> collectionHelperProvider;

  public NavigatorFactory(AppModule2 module, Provider<CollectionHelper> collectionHelperProvider) {
    this.module = module;
    this.collectionHelperProvider = collectionHelperProvider;
  }

  public ListChecker get() {
    return provide(this.module, this.collectionHelperProvider);
  }

  public static ListChecker provide(AppModule2 module, Provider<CollectionHelper> collectionHelperProvider) {
    // The CollectionHelper provider is called first, then the module wraps its result in a new
    // ListCheckerImpl. Each get() therefore builds a checker around whatever helper the provider
    // returns at that moment.
    return provideListChecker(module, collectionHelperProvider.get());
  }

  public static NavigatorFactory create(AppModule2 module, Provider<CollectionHelper> collectionHelperProvider) {
    return new NavigatorFactory(module, collectionHelperProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static ListChecker provideListChecker(AppModule2 module, CollectionHelper collectionHelper) {
    return Preconditions.checkNotNull(module.listChecker(collectionHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
