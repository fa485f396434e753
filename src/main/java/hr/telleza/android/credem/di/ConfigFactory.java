package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ConfigFactory implements Factory<Config> {
  private final ConfigModule module;

  public ConfigFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public Config get() {
    // Each call asks the module again and does not cache the result.
    return provideInstance(module);
  }

  public static Config provideInstance(ConfigModule module) {
    return proxyProvide(module);
  }

  public static ConfigFactory create(ConfigModule module) {
    return new ConfigFactory(module);
  }

  public static Config proxyProvide(ConfigModule instance) {
    // Every get() yields the staging config, not the live or debug one.
    return Preconditions.checkNotNull(instance.provideStagingConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
