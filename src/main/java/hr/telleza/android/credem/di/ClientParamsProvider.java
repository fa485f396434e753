/*
 * Builds a ClientParams from the app Resources by calling ServiceModule2.createClientParams and
 * rejecting a null result. get and provide take the instance path, which reads Resources from the
 * stored provider at call time. The static provideFrom and provideNonNull let a caller pass a
 * module and Resources directly.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientParamsProvider implements Factory<ClientParams> {
  private final ServiceModule2 module;
  private final Provider<Resources> resourcesProvider;

  @Override
  public ClientParams get() { 
    return provide();
  }

  public  ClientParamsProvider(ServiceModule2 module, Provider<Resources> resourcesProvider) { 
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public ClientParams provide() { 
    return provideFrom(module, resourcesProvider.get());
  }

  public static ClientParams provideFrom( ServiceModule2 module, Resources resources) { 
    return provideNonNull(module, resources);
  }

  public static ClientParamsProvider create(ServiceModule2 module, Provider<Resources> resourcesProvider) { 
    return new ClientParamsProvider(module, resourcesProvider);
  }

  public static ClientParams provideNonNull( ServiceModule2 module, Resources resources) { 
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never get a null ClientParams.
    return Preconditions.checkNotNull(module.createClientParams(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
