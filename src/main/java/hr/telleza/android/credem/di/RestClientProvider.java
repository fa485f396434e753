package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the REST client that NetworkModule builds from the server URL and the HTTP client.
 */
public final class RestClientProvider implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<ServerUrlProvider> resourceStringsProvider;
  private final Provider<OkHttpClient> httpClientProvider;

  public RestClientProvider(NetworkModule module, Provider<ServerUrlProvider> resourceStringsProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.resourceStringsProvider = resourceStringsProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are pulled on each get(). Java evaluates arguments left to right, so the
    // URL source comes before the HTTP client. A null Retrofit throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofit(resourceStringsProvider.get(), httpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestClientProvider create(NetworkModule module, Provider<ServerUrlProvider> resourceStringsProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new RestClientProvider(module, resourceStringsProvider, httpClientProvider);
  }
}
