/*
 * Provides Session objects built by SessionModule from an AuthApi and an ApiService. Each get()
 * reads both inputs from their providers and null-checks what the module returns. The static
 * methods expose the same steps for callers that hold providers or plain values.
 */
package hr.telleza.android.credem.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionFactory2 implements Factory<Session> {
  private final SessionModule module;
  private final Provider<AuthApi> clientProvider;
  private final Provider<ApiService> cryptoProvider;

  @Override
  public Session get() {
    return create();
  }

  public SessionFactory2(final SessionModule module, final Provider<AuthApi> clientProvider, final Provider<ApiService> cryptoProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.cryptoProvider = cryptoProvider;
  }

  public Session create() {
    return provideSession(module, clientProvider, cryptoProvider);
  }

  public static Session provideSession(final SessionModule module, final Provider<AuthApi> clientProvider, final Provider<ApiService> cryptoProvider) {
    // Both inputs are resolved before the module runs, AuthApi first. An exception from either
    // provider stops creation before createSession is reached.
    return provideSessionChecked(module, clientProvider.get(), cryptoProvider.get());
  }

  public static SessionFactory2 newFactory(SessionModule module, Provider<AuthApi> clientProvider, Provider<ApiService> cryptoProvider) {
    return new SessionFactory2(module, clientProvider, cryptoProvider);
  }

  public static Session provideSessionChecked(final SessionModule module, final AuthApi authApi, final ApiService apiService) {
    // A null from the module becomes a NullPointerException here, rather than a null Session
    // reaching consumers such as MessageFactory.
    return Preconditions.checkNotNull(module.createSession(authApi, apiService),
                        "Cannot return null from a non-@Nullable @Provides method");
  }
}
