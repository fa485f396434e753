package hr.telleza.android.credem.di;

/**
 * Has no provider dependencies, only the module. Each get() builds a new HttpLogger through
 * NetworkModule.
 */
public final class LoggingInterceptorProvider implements Factory<HttpLogger> {
  private final NetworkModule networkModule;

  @Override
  public Object get() {
    return provideLoggingInterceptor();
  }

  public LoggingInterceptorProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public HttpLogger provideLoggingInterceptor() {
    return provideLoggingInterceptor(networkModule);
  }

  public static HttpLogger provideLoggingInterceptor(NetworkModule networkModule) {
    return provideLoggingInterceptor2(networkModule);
  }

  public static LoggingInterceptorProvider create(NetworkModule networkModule) {
    return new LoggingInterceptorProvider(networkModule);
  }

  /**
   * Named with a 2 because its only parameter would otherwise clash with the one-argument
   * provideLoggingInterceptor above. A null result throws.
   */
  public static HttpLogger provideLoggingInterceptor2(NetworkModule networkModule) {
    return NullChecks.requireNonNull(networkModule.provideLoggingInterceptor(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
