package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the HTTP client that NetworkModule builds.
 */
public final class HttpClientProvider implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public HttpClientProvider(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() calls the module again with a fresh interceptor from its provider. A null client
    // fails here with NullPointerException, not later at first use.
    return Preconditions.checkNotNull(module.provideOkHttpClient(loggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpClientProvider create(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new HttpClientProvider(module, loggingInterceptorProvider);
  }
}
