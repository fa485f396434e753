/*
 * Builds a Repository from a Context and a ServerConfig, both pulled from providers at call time
 * and passed to ServiceModule2.createRepository, which constructs a RepositoryImpl. get and
 * provide leave the providers unresolved until provideFrom, so constructing this factory touches
 * neither dependency. provideNonNull checks the result for null.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryProvider implements Factory<Repository> {
  private final ServiceModule2 module;
  private final Provider<Context> contextProvider;
  private final Provider<ServerConfig> configProvider;

  @Override
  public Repository get() { 
    return provide();
  }

  public  RepositoryProvider(ServiceModule2 module, Provider<Context> contextProvider, Provider<ServerConfig> configProvider) { 
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public Repository provide() { 
    return provideFrom(module, contextProvider, configProvider);
  }

  public static Repository provideFrom( ServiceModule2 module, Provider<Context> contextProvider, Provider<ServerConfig> configProvider) { 
    // The Context is fetched before the ServerConfig, following Java's left-to-right argument
    // order.
    return provideNonNull(module, contextProvider.get(), configProvider.get());
  }

  public static RepositoryProvider create(ServiceModule2 module, Provider<Context> contextProvider, Provider<ServerConfig> configProvider) { 
    return new RepositoryProvider(module, contextProvider, configProvider);
  }

  public static Repository provideNonNull( ServiceModule2 module, Context context, ServerConfig config) { 
    return Preconditions.checkNotNull(module.createRepository(context, config), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
