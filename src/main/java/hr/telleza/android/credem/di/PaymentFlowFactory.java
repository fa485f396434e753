/*
 * Supplies IntentExtrasReader, the one AppModule2 helper that needs both base helpers. It resolves
 * a CollectionHelper and a StringHelper from their providers and passes both to
 * AppModule2.intentExtrasReader.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PaymentFlowFactory implements Factory<IntentExtrasReader> {
  private final AppModule2 module;
  private final Provider<CollectionHelper> collectionHelperProvider;
  private final Provider<StringHelper> stringHelperProvider;

  public PaymentFlowFactory(AppModule2 module, Provider<CollectionHelper> collectionHelperProvider, Provider<StringHelper> stringHelperProvider) {
    this.module = module;
    this.collectionHelperProvider = collectionHelperProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public IntentExtrasReader get() {
    return provide(this.module, this.collectionHelperProvider, this.stringHelperProvider);
  }

  public static IntentExtrasReader provide(AppModule2 module, Provider<CollectionHelper> collectionHelperProvider, Provider<StringHelper> stringHelperProvider) {
    // The CollectionHelper is resolved before the StringHelper, because Java evaluates arguments
    // left to right. Both are resolved again on every call, and the module then builds a new
    // BundleIntentExtrasReader from them.
    return provideIntentExtrasReader(module, collectionHelperProvider.get(), stringHelperProvider.get());
  }

  public static PaymentFlowFactory create(AppModule2 module, Provider<CollectionHelper> collectionHelperProvider, Provider<StringHelper> stringHelperProvider) {
    return new PaymentFlowFactory(module, collectionHelperProvider, stringHelperProvider);
  }

  /**
   * The parameter named uiState is the resolved StringHelper. Throws NullPointerException with
   * this message if the module returns null.
   */
  public static IntentExtrasReader provideIntentExtrasReader(AppModule2 module, CollectionHelper collectionHelper, StringHelper uiState) {
    return Preconditions.checkNotNull(module.intentExtrasReader(collectionHelper, uiState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
