/*
 * Supplies the ApiService by pulling a Retrofit from the injected provider at call time and
 * handing it to NetworkModule.provideApiService. get(), the instance method and the static
 * overloads form one forwarding chain. It caches nothing itself, so AppComponent wraps it in
 * DoubleCheck to keep a single ApiService.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceProvider implements Factory<ApiService> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public ApiService get() {
    return provideApiService();
  }

  public ApiServiceProvider(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  public ApiService provideApiService() {
    return provideApiService(networkModule, retrofitProvider);
  }

  public static ApiService provideApiService(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    return provideApiService(networkModule, retrofitProvider.get());
  }

  public static ApiServiceProvider create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(networkModule, retrofitProvider);
  }

  public static ApiService provideApiService(NetworkModule networkModule, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // ApiService.
    return Preconditions.checkNotNull(networkModule.provideApiService(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
