/*
 * Supplies the ClipboardManager on which AppComponent's ClipboardHelper is built. Each call
 * resolves the Context, asks SystemServiceModule for the clipboard service and rejects a null
 * result. It keeps only the module and the context provider, so any reuse of the manager comes
 * from AppComponent's DoubleCheck wrapper.
 */
package hr.telleza.android.credem.di;

import android.content.ClipboardManager;
import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClipboardManagerProvider implements Factory<ClipboardManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public ClipboardManager get() {
    return provideClipboardManager();
  }

  public ClipboardManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public ClipboardManager provideClipboardManager() {
    return provideClipboardManager(module, contextProvider);
  }

  public static ClipboardManager provideClipboardManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    // The Context is read on every call rather than captured in the constructor.
    return provideClipboardManager(module, contextProvider.get());
  }

  public static ClipboardManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new ClipboardManagerProvider(module, contextProvider);
  }

  public static ClipboardManager provideClipboardManager(SystemServiceModule module,
      Context context) {
    return Preconditions.checkNotNull(module.provideClipboardManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
