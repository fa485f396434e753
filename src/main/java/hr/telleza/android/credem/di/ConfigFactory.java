/*
 * Supplies an RxJava Scheduler taken from ConfigModule.provideStagingConfig, which in the shown
 * module is Schedulers.io(). It needs no other dependencies, so get(), provideInstance and
 * proxyProvide only pass the module along.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

@SuppressWarnings("rawtypes")
public final class ConfigFactory implements Factory<Scheduler> {
  private final ConfigModule module;

  public ConfigFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ConfigModule module) {
    return proxyProvide(module);
  }

  public static ConfigFactory create(ConfigModule module) {
    return new ConfigFactory(module);
  }

  public static Scheduler proxyProvide(ConfigModule instance) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideStagingConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
