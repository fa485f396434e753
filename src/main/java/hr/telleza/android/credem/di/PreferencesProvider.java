/*
 * Creates Preferences backed by an Android Context. The stored Context provider is resolved on
 * each call and its value passed to ServiceModule2.createPreferences, which wraps it in a new
 * PreferencesImpl. get and provide follow the instance path, provideFrom resolves the provider,
 * and provideNonNull takes a ready Context and checks the result for null.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesProvider implements Factory<Preferences> {
  private final ServiceModule2 module;
  private final Provider<Context> contextProvider;

  @Override
  public Preferences get() { 
    return provide();
  }

  public  PreferencesProvider(ServiceModule2 module, Provider<Context> contextProvider) { 
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public Preferences provide() { 
    return provideFrom(module, contextProvider);
  }

  public static Preferences provideFrom( ServiceModule2 module, Provider<Context> contextProvider) { 
    return provideNonNull(module, contextProvider.get());
  }

  public static PreferencesProvider create(ServiceModule2 module, Provider<Context> contextProvider) { 
    return new PreferencesProvider(module, contextProvider);
  }

  public static Preferences provideNonNull( ServiceModule2 module, Context context) { 
    return Preconditions.checkNotNull(module.createPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
