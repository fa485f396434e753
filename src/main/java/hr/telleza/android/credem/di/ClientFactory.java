/*
 * Supplies CollectionHelper from AppModule2.collectionHelper, either through an instance made by
 * create and its get(), or through the static provide methods.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<CollectionHelper> {
  private final AppModule2 module;

  public ClientFactory(AppModule2 module) {
    this.module = module;
  }

  public CollectionHelper get() {
    return provide(this.module);
  }

  public static CollectionHelper provide(AppModule2 module) {
    return provideCollectionHelper(module);
  }

  public static ClientFactory create(AppModule2 module) {
    return new ClientFactory(module);
  }

  /**
   * AppModule2.collectionHelper constructs a new CollectionHelperImpl, so each call returns a
   * distinct instance.
   */
  public static CollectionHelper provideCollectionHelper(AppModule2 module) {
    return Preconditions.checkNotNull(module.collectionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
