package hr.telleza.android.credem.di;

/**
 * Builds the API service from whatever REST client the provider returns at call time.
 */
public final class ApiServiceProvider implements Factory<ApiService> {
  private final NetworkModule networkModule;

  private final Provider<RestClient> retrofitProvider;

  @Override
  public Object get() {
    return provideApiService();
  }

  public ApiServiceProvider(NetworkModule networkModule, Provider<RestClient> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  public ApiService provideApiService() {
    return provideApiService(networkModule, retrofitProvider);
  }

  public static ApiService provideApiService(NetworkModule networkModule,
      Provider<RestClient> retrofitProvider) {
    return provideApiService(networkModule, retrofitProvider.get());
  }

  public static ApiServiceProvider create(NetworkModule networkModule,
      Provider<RestClient> retrofitProvider) {
    return new ApiServiceProvider(networkModule, retrofitProvider);
  }

  /**
   * A null service from the module throws here with the stated message.
   */
  public static ApiService provideApiService(NetworkModule networkModule, RestClient retrofit) {
    return NullChecks.requireNonNull(networkModule.provideApiService(retrofit), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
