package hr.telleza.android.credem.di;

import android.content.res.Resources;

/**
 * Builds the HTTP stack in dependency order: logger, client, REST client, then the service
 * interface created from it.
 */
public final class NetworkModule {
    HttpLogger provideLoggingInterceptor() {
        HttpLogger loggingInterceptor = new HttpLogger();
        // BODY level logs whole request and response bodies.
        loggingInterceptor.setLevel(HttpLogger.Level.BODY);
        return loggingInterceptor;
    }

    // The logging interceptor is not attached to the client.
    HttpClient provideOkHttpClient(HttpLogger loggingInterceptor) {
        return new HttpClient.Builder().build();
    }

    ResourceStrings provideResourceStrings(Resources resources) {
        return new AndroidResourceStrings(resources);
    }

    /**
     * The base URL is read from resources, so the resource strings must be available before the
     * REST client is built.
     */
    RestClient provideRetrofit(ResourceStrings resourceStrings, HttpClient okHttpClient) {
        return new RestClient.Builder()
                .baseUrl(resourceStrings.getBaseUrl())
                .client(okHttpClient)
                .addFactory(ConverterFactory.create())
                .addFactory(CallAdapterFactory.create())
                .build();
    }

    /**
     * The service implementation is generated from the ApiService interface by the REST client.
     */
    ApiService provideApiService(RestClient retrofit) {
        return retrofit.create(ApiService.class);
    }

    AuthApi provideAuthApi(StringHelper stringHelper) {
        return new DefaultAuthApi(stringHelper);
    }

    public interface NetworkComponent {
        ApiService getApiService();
        AuthApi getAuthApi();
    }
}
