/*
 * Produces a Client by reading a StringHelper and Resources from two providers and passing them to
 * ServiceModule2.createClient, which sizes the client from two integer resources. The instance
 * methods hand the providers themselves to provideFrom, which resolves them. provideNonNull takes
 * already resolved values and rejects a null result.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientProvider implements Factory<Client> {
  private final ServiceModule2 module;
  private final Provider<StringHelper> stringsProvider;
  private final Provider<Resources> resourcesProvider;

  @Override
  public Client get() { 
    return provide();
  }

  public  ClientProvider(ServiceModule2 module, Provider<StringHelper> stringsProvider, Provider<Resources> resourcesProvider) { 
    this.module = module;
    this.stringsProvider = stringsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public Client provide() { 
    return provideFrom(module, stringsProvider, resourcesProvider);
  }

  public static Client provideFrom( ServiceModule2 module, Provider<StringHelper> stringsProvider, Provider<Resources> resourcesProvider) { 
    // strings is resolved before resources because Java evaluates arguments left to right, and
    // both are fetched again on every call.
    return provideNonNull(module, stringsProvider.get(), resourcesProvider.get());
  }

  public static ClientProvider create(ServiceModule2 module, Provider<StringHelper> stringsProvider, Provider<Resources> resourcesProvider) { 
    return new ClientProvider(module, stringsProvider, resourcesProvider);
  }

  public static Client provideNonNull( ServiceModule2 module, StringHelper strings, Resources resources) { 
    return Preconditions.checkNotNull(module.createClient(strings, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
  }
