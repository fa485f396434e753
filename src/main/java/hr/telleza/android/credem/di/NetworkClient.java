/*
 * Offers a stream of connectivity changes and a one-off connectivity check.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface NetworkClient {

    Observable<Boolean> observeConnectivity();

    Single<Boolean> checkConnectivity();

}
