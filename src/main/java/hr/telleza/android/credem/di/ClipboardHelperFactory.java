/*
 * Supplies ClipboardHelper objects by calling DeviceModule.provideClipboardHelper with a
 * ClipboardManager taken from an injected provider. The instance get() and the static
 * provideInstance share one path: fetch the manager, call proxyProvide, and let it reject a null
 * from the module. create is a static equivalent of the constructor, and no result is cached
 * between calls.
 */
package hr.telleza.android.credem.di;

import android.content.ClipboardManager;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClipboardHelperFactory implements Factory<ClipboardHelper> {
  private final DeviceModule module;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  public ClipboardHelperFactory(DeviceModule module,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.module = module;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  @Override
  public ClipboardHelper get() {
    return provideInstance(module, clipboardManagerProvider);
  }

  public static ClipboardHelper provideInstance(DeviceModule module,
      Provider<ClipboardManager> clipboardManagerProvider) {
    // The manager is requested from its provider on each call, before the module runs.
    return proxyProvide(module, clipboardManagerProvider.get());
  }

  public static ClipboardHelperFactory create(DeviceModule module,
      Provider<ClipboardManager> clipboardManagerProvider) {
    return new ClipboardHelperFactory(module, clipboardManagerProvider);
  }

  public static ClipboardHelper proxyProvide(DeviceModule instance,
      ClipboardManager clipboardManager) {
    // A null return from the module ends in a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideClipboardHelper(clipboardManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
