package hr.telleza.android.credem.di;

import android.content.res.Resources;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the server URL source that NetworkModule builds from the Resources.
 */
public final class ResourceStringsProvider implements Factory<ServerUrlProvider> {
  private final NetworkModule module;
  private final Provider<Resources> resourcesProvider;

  public ResourceStringsProvider(NetworkModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ServerUrlProvider get() {
    // Resources are fetched on each get() and passed to the module. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideResourceStrings(resourcesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResourceStringsProvider create(NetworkModule module, Provider<Resources> resourcesProvider) {
    return new ResourceStringsProvider(module, resourcesProvider);
  }
}
