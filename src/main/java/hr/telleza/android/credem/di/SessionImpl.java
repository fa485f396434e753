package hr.telleza.android.credem.di;

/**
 * Holds the AuthApi and the ApiService in final fields; defines no methods.
 */
public final class SessionImpl implements Session {

    private final AuthApi authApi;

    private final ApiService apiService;

    public SessionImpl(AuthApi authApi, ApiService apiService) {
        this.authApi = authApi;
        this.apiService = apiService;
    }
}
