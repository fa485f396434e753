package hr.telleza.android.credem.di;

/**
 * observeConnectivity emits pushed updates; checkConnectivity runs one check on demand.
 */
public interface NetworkClient {

    Observable<Boolean> observeConnectivity();

    Single<Boolean> checkConnectivity();

}
