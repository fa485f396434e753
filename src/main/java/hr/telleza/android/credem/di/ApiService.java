package hr.telleza.android.credem.di;

/**
 * The REST service interface NetworkModule creates with Retrofit; it declares no endpoints.
 */
public interface ApiService {
}
