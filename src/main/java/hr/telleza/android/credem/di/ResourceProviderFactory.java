/*
 * Supplies NotificationBuilderFactory objects by calling CoreModule.provideResourceProvider with a
 * Storage and Android Resources, each from its own injected provider. get() forwards to the static
 * provideInstance, which resolves storage first, then resources, and hands both to proxyProvide.
 * proxyProvide calls the module and throws if the result is null. The module passes them on in the
 * order resources, storage.
 */
package hr.telleza.android.credem.di;

import android.content.res.Resources;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceProviderFactory implements Factory<NotificationBuilderFactory> {
  private final CoreModule module;

  private final Provider<Storage> storageProvider;

  private final Provider<Resources> resourcesProvider;

  public ResourceProviderFactory(CoreModule module, Provider<Storage> storageProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NotificationBuilderFactory get() {
    return provideInstance(module, storageProvider, resourcesProvider);
  }

  public static NotificationBuilderFactory provideInstance(CoreModule module,
      Provider<Storage> storageProvider, Provider<Resources> resourcesProvider) {
    return proxyProvide(module, storageProvider.get(), resourcesProvider.get());
  }

  public static ResourceProviderFactory create(CoreModule module,
      Provider<Storage> storageProvider, Provider<Resources> resourcesProvider) {
    return new ResourceProviderFactory(module, storageProvider, resourcesProvider);
  }

  public static NotificationBuilderFactory proxyProvide(CoreModule instance, Storage storage,
      Resources resources) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideResourceProvider(storage, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
