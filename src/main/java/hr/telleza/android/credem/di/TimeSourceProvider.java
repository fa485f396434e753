/*
 * Yields a TokenEncryptor from ServiceModule2.createTimeSource, which constructs a new one with a
 * fixed long argument on each call. get passes through provide and provideFrom to provideNonNull,
 * which throws if the module returns null, and create builds the factory statically.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class TimeSourceProvider implements Factory<TokenEncryptor> {
  private final ServiceModule2 module;

  @Override
  public TokenEncryptor get() { 
    return provide();
  }

  public  TimeSourceProvider(ServiceModule2 module) { 
    this.module = module;
  }

  public TokenEncryptor provide() { 
    return provideFrom(module);
  }

  public static TokenEncryptor provideFrom( ServiceModule2 module) { 
    return provideNonNull(module);
  }

  public static TimeSourceProvider create(ServiceModule2 module) { 
    return new TimeSourceProvider(module);
  }

  public static TokenEncryptor provideNonNull( ServiceModule2 module) { 
    return Preconditions.checkNotNull(module.createTimeSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
