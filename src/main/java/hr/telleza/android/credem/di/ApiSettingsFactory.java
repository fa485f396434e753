/*
 * Builds ApiSettings objects for dependency injection by handing the work to
 * DataModule.provideApiSettings. get() forwards to the static provideInstance. That method fetches
 * an ApiSettingsSource from its provider and passes it to proxyProvide, which calls the module and
 * rejects a null result. create builds the factory the same way the constructor does.
 */
package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiSettingsFactory implements Factory<ApiSettings> {
  private final DataModule module;

  private final Provider<ApiSettingsSource> apiSettingsSourceProvider;

  public ApiSettingsFactory(DataModule module, Provider<ApiSettingsSource> apiSettingsSourceProvider) {
    this.module = module;
    this.apiSettingsSourceProvider = apiSettingsSourceProvider;
  }

  @Override
  public ApiSettings get() {
    return provideInstance(module, apiSettingsSourceProvider);
  }

  public static ApiSettings provideInstance(DataModule module,
      Provider<ApiSettingsSource> apiSettingsSourceProvider) {
    // The source is fetched again on every call and nothing is cached here, so each get() yields a
    // new ApiSettingsImpl.
    return proxyProvide(module, apiSettingsSourceProvider.get());
  }

  public static ApiSettingsFactory create(DataModule module,
      Provider<ApiSettingsSource> apiSettingsSourceProvider) {
    return new ApiSettingsFactory(module, apiSettingsSourceProvider);
  }

  public static ApiSettings proxyProvide(DataModule instance, ApiSettingsSource apiSettingsSource) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideApiSettings(apiSettingsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
