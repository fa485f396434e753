/*
 * Supplies Notifier objects by calling ScannerModule.provideScanner with a Context from an
 * injected provider; the module builds a new ScannerImpl each time. get() and the static
 * provideInstance share the path through proxyProvide, which rejects a null result. create mirrors
 * the constructor.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotifierFactory implements Factory<Notifier> {
  private final ScannerModule module;

  private final Provider<Context> contextProvider;

  public NotifierFactory(ScannerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Notifier get() {
    return provideInstance(module, contextProvider);
  }

  public static Notifier provideInstance(ScannerModule module, Provider<Context> contextProvider) {
    return proxyProvide(module, contextProvider.get());
  }

  public static NotifierFactory create(ScannerModule module, Provider<Context> contextProvider) {
    return new NotifierFactory(module, contextProvider);
  }

  public static Notifier proxyProvide(ScannerModule instance, Context context) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideScanner(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
