/*
 * Supplies IdGenerator objects from DeviceModule.provideIdGenerator, which takes no arguments.
 * get(), provideInstance and proxyProvide only hand the module down. proxyProvide rejects a null
 * result, and each call builds a new IdGeneratorImpl.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IdGeneratorFactory implements Factory<IdGenerator> {
  private final DeviceModule module;

  public IdGeneratorFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public IdGenerator get() {
    return provideInstance(module);
  }

  public static IdGenerator provideInstance(DeviceModule module) {
    return proxyProvide(module);
  }

  public static IdGeneratorFactory create(DeviceModule module) {
    return new IdGeneratorFactory(module);
  }

  public static IdGenerator proxyProvide(DeviceModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideIdGenerator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
