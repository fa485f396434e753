/*
 * Supplies a StringProvider from ServiceModule2.createRandom, which makes a new
 * DefaultStringProvider on each call. get delegates down to provideNonNull, which rejects a null
 * result. create is a static way to build the factory around a module.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;

public final class RandomProvider implements Factory<StringProvider> {
  private final ServiceModule2 module;

  @Override
  public Object get() { 
    return provide();
  }

  public  RandomProvider(ServiceModule2 module) { 
    this.module = module;
  }

  public StringProvider provide() { 
    return provideFrom(module);
  }

  public static StringProvider provideFrom( ServiceModule2 module) { 
    return provideNonNull(module);
  }

  public static RandomProvider create(ServiceModule2 module) { 
    return new RandomProvider(module);
  }

  public static StringProvider provideNonNull( ServiceModule2 module) { 
    return Preconditions.checkNotNull(module.createRandom(), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
