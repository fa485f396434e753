/*
 * Creates the ServiceConfig by resolving a ClientParams from its provider and passing it to
 * ServiceModule2.createSession, which hands wrapped keys, the version and the vendor name to
 * ServiceConfig.create. The ClientParams provider is resolved on each call, so the result follows
 * whatever ClientParams it supplies then. provideNonNull rejects a null ServiceConfig.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvider implements Factory<ServiceConfig> {
  private final ServiceModule2 module;
  private final Provider<ClientParams> paramsProvider;

  @Override
  public ServiceConfig get() { 
    return provide();
  }

  public  SessionProvider(ServiceModule2 module, Provider<ClientParams> paramsProvider) { 
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public ServiceConfig provide() { 
    return provideFrom(module, paramsProvider);
  }

  public static ServiceConfig provideFrom( ServiceModule2 module, Provider<ClientParams> paramsProvider) { 
    return provideNonNull(module, paramsProvider.get());
  }

  public static SessionProvider create(ServiceModule2 module, Provider<ClientParams> paramsProvider) { 
    return new SessionProvider(module, paramsProvider);
  }

  public static ServiceConfig provideNonNull( ServiceModule2 module, ClientParams clientParams) { 
    return Preconditions.checkNotNull(module.createSession(clientParams), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
