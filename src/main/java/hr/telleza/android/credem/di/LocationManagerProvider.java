/*
 * Supplies the LocationManager through SystemServiceModule. get() forwards to the instance method,
 * which forwards to the static overloads; these resolve the Context, then look the service up and
 * reject null. AppComponent builds it with create() and holds it behind DoubleCheck.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.location.LocationManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationManagerProvider implements Factory<LocationManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  @Override
  public LocationManager get() {
    return provideLocationManager();
  }

  public LocationManagerProvider(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public LocationManager provideLocationManager() {
    return provideLocationManager(module, contextProvider);
  }

  public static LocationManager provideLocationManager(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return provideLocationManager(module, contextProvider.get());
  }

  public static LocationManagerProvider create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new LocationManagerProvider(module, contextProvider);
  }

  public static LocationManager provideLocationManager(SystemServiceModule module,
      Context context) {
    // SystemServiceModule can return null here; this check is what guarantees callers a non-null
    // LocationManager.
    return Preconditions.checkNotNull(module.provideLocationManager(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
