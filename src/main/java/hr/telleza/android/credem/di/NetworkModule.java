/*
 * Holds the factory methods for connectivity and the HTTP stack. Only the first three carry
 * @Provides; the others are called by provider classes such as ApiServiceProvider, AuthApiProvider
 * and LoggingInterceptorProvider. None of the methods keeps state, so AppComponent's DoubleCheck
 * wrappers decide what is shared.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import hr.telleza.android.mtoken.credem.bancaeuro.R;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP stack in dependency order: logger, client, REST client, then the service
 * interface created from it.
 *
 * Network bindings. NetworkStatus depends on ConnectivityChecker, and NetworkClient depends on
 * NetworkStatus and Config.
 */
@Module
public final class NetworkModule {

    @Provides
    ConnectivityChecker provideConnectivityChecker(ConnectivityManager connectivityManager) {
        return new ConnectivityCheckerImpl(connectivityManager);
    }

    @Provides
    NetworkClient provideNetworkClient(Context context, NetworkStatus networkStatus, Scheduler config) {
        return new NetworkClientImpl(context, networkStatus, config);
    }

    @Provides
    NetworkStatus provideNetworkStatus(ConnectivityChecker connectivityChecker, Resources resources) {
        // The host string is looked up when the NetworkStatus is built, so NetworkStatusImpl
        // receives plain text rather than the Resources object.
        return new NetworkStatusImpl(connectivityChecker, resources.getString(R.string.connectivity_check_host));
    }

    HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY is HttpLoggingInterceptor's most verbose level: it logs request and response lines,
        // headers and bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    // The logging interceptor is not attached to the client.
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
        return new OkHttpClient.Builder().build();
    }

    ServerUrlProvider provideResourceStrings(Resources resources) {
        return new ResourceServerUrlProvider(resources);
    }

    Retrofit provideRetrofit(ServerUrlProvider resourceStrings, OkHttpClient okHttpClient) {
        // The base URL is read once, when the Retrofit is built. Retrofit rejects a base URL whose
        // path does not end in a slash with IllegalArgumentException. Gson converts bodies, and
        // the RxJava 2 adapter lets ApiService methods return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(resourceStrings.getServerUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    ApiService provideApiService(Retrofit retrofit) {
        // Retrofit.create throws IllegalArgumentException if ApiService is not an interface.
        return retrofit.create(ApiService.class);
    }

    AuthApi provideAuthApi(StringHelper stringHelper) {
        return new DefaultAuthApi(stringHelper);
    }

    /**
     * Plain interface that exposes the two HTTP services and the NetworkClient.
     */
    public interface NetworkComponent {
        ApiService getApiService();
        AuthApi getAuthApi();
        NetworkClient networkClient();
    }
}
