package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

/**
 * Supplies ClientParams from ServiceModule2; each call builds a new instance.
 */
public final class ClientParamsProvider implements Factory<ClientParams> {
  private final ServiceModule2 module;

  @Override
  public Object get() { 
    return provide();
  }

  public  ClientParamsProvider(ServiceModule2 module) { 
    this.module = module;
  }

  public ClientParams provide() { 
    return provideFrom(module);
  }

  public static ClientParams provideFrom( ServiceModule2 module) { 
    return provideNonNull(module);
  }

  /**
   * Static factory, equivalent to calling the constructor directly.
   */
  public static ClientParamsProvider create(ServiceModule2 module) { 
    return new ClientParamsProvider(module);
  }

  /**
   * Throws with the given message if createClientParams returns null.
   */
  public static ClientParams provideNonNull( ServiceModule2 module) { 
    return Preconditions.checkNotNull(module.createClientParams(), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
