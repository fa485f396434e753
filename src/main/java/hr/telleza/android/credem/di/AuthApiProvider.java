/*
 * Supplies the AuthApi. The StringHelper is read from its provider only when get() runs and is
 * passed to NetworkModule.provideAuthApi, which wraps it in a new DefaultAuthApi. The instance and
 * static methods forward to one another, and create() is what AppComponent calls before wrapping
 * the result in DoubleCheck.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthApiProvider implements Factory<AuthApi> {
  private final NetworkModule networkModule;

  private final Provider<StringHelper> deviceIdProvider;

  @Override
  public AuthApi get() {
    return provideAuthApi();
  }

  public AuthApiProvider(NetworkModule networkModule, Provider<StringHelper> deviceIdProvider) {
    this.networkModule = networkModule;
    this.deviceIdProvider = deviceIdProvider;
  }

  public AuthApi provideAuthApi() {
    return provideAuthApi(networkModule, deviceIdProvider);
  }

  public static AuthApi provideAuthApi(NetworkModule networkModule,
      Provider<StringHelper> deviceIdProvider) {
    // With AppComponent's memoized provider, this is the same StringHelper that the other bindings
    // receive.
    return provideAuthApi(networkModule, deviceIdProvider.get());
  }

  public static AuthApiProvider create(NetworkModule networkModule,
      Provider<StringHelper> deviceIdProvider) {
    return new AuthApiProvider(networkModule, deviceIdProvider);
  }

  public static AuthApi provideAuthApi(NetworkModule networkModule, StringHelper deviceId) {
    return Preconditions.checkNotNull(networkModule.provideAuthApi(deviceId), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
