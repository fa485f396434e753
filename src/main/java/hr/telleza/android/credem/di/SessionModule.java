/*
 * Builds a new SessionImpl over the given AuthApi and ApiService.
 */
package hr.telleza.android.credem.di;

public final class SessionModule {

  Session createSession(final AuthApi authApi, final ApiService apiService) {
    return new SessionImpl(authApi, apiService);
  }
}
