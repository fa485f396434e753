/*
 * Yields a StatusWordChecker from ServiceModule2.createCrypto, which builds a new
 * StatusWordCheckerImpl on each call, and rejects a null result. create is the static way to build
 * this factory, and get delegates through provide and provideFrom to provideNonNull.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class CryptoProvider implements Factory<StatusWordChecker> {
  private final ServiceModule2 module;

  @Override
  public StatusWordChecker get() { 
    return provide();
  }

  public  CryptoProvider(ServiceModule2 module) { 
    this.module = module;
  }

  public StatusWordChecker provide() { 
    return provideFrom(module);
  }

  public static StatusWordChecker provideFrom( ServiceModule2 module) { 
    return provideNonNull(module);
  }

  public static CryptoProvider create(ServiceModule2 module) { 
    return new CryptoProvider(module);
  }

  public static StatusWordChecker provideNonNull( ServiceModule2 module) { 
    return Preconditions.checkNotNull(module.createCrypto(), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
