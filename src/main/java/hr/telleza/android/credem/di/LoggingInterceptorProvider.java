/*
 * Supplies the HTTP logging interceptor from NetworkModule, which sets its level to BODY before
 * returning it. The public methods forward down to provideLoggingInterceptor2, which null-checks
 * the result. AppComponent stores this factory without DoubleCheck and passes it only to
 * HttpClientProvider.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Has no provider dependencies, only the module. Each get() builds a new HttpLoggingInterceptor through
 * NetworkModule.
 */
public final class LoggingInterceptorProvider implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule networkModule;

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public LoggingInterceptorProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public HttpLoggingInterceptor provideLoggingInterceptor() {
    return provideLoggingInterceptor(networkModule);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule networkModule) {
    return provideLoggingInterceptor2(networkModule);
  }

  public static LoggingInterceptorProvider create(NetworkModule networkModule) {
    return new LoggingInterceptorProvider(networkModule);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor2(NetworkModule networkModule) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(networkModule.provideLoggingInterceptor(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
