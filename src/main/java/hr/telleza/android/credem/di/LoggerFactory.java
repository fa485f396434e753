/*
 * Supplies Logger objects from CoreModule.provideLogger, which takes no arguments. get(),
 * provideInstance and proxyProvide only hand the module down. proxyProvide rejects a null result,
 * and each call yields a new DefaultLogger.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoggerFactory implements Factory<Logger> {
  private final CoreModule module;

  public LoggerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return provideInstance(module);
  }

  public static Logger provideInstance(CoreModule module) {
    return proxyProvide(module);
  }

  public static LoggerFactory create(CoreModule module) {
    return new LoggerFactory(module);
  }

  public static Logger proxyProvide(CoreModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
