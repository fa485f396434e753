/*
 * Supplies the PackageManager through SystemServiceModule, which, unlike its other services, reads
 * it from Context.getPackageManager() rather than getSystemService. The forwarding chain resolves
 * the Context when get() runs and null-checks the result; AppComponent memoizes it with
 * DoubleCheck.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.pm.PackageManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerProvider implements Factory<PackageManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public PackageManager get() {
    return providePackageManager();
  }

  public PackageManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public PackageManager providePackageManager() {
    return providePackageManager(module, contextProvider);
  }

  public static PackageManager providePackageManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    // The Context provider is asked on each call, so the module receives whatever Context it
    // currently returns.
    return providePackageManager(module, contextProvider.get());
  }

  public static PackageManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new PackageManagerProvider(module, contextProvider);
  }

  public static PackageManager providePackageManager(SystemServiceModule module,
      Context context) {
    return Preconditions.checkNotNull(module.providePackageManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
