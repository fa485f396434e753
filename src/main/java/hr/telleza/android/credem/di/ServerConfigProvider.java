/*
 * Produces the ServerConfig from ServiceModule2.createServerConfig, which builds a new object from
 * fixed literals on each call, and checks it for null. get reaches the module through provide,
 * provideFrom and provideNonNull, and create is the static builder for this factory.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class ServerConfigProvider implements Factory<ServerConfig> {
  private final ServiceModule2 module;

  @Override
  public ServerConfig get() { 
    return provide();
  }

  public  ServerConfigProvider(ServiceModule2 module) { 
    this.module = module;
  }

  public ServerConfig provide() { 
    return provideFrom(module);
  }

  public static ServerConfig provideFrom( ServiceModule2 module) { 
    return provideNonNull(module);
  }

  public static ServerConfigProvider create(ServiceModule2 module) { 
    return new ServerConfigProvider(module);
  }

  public static ServerConfig provideNonNull( ServiceModule2 module) { 
    return Preconditions.checkNotNull(module.createServerConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
