package hr.telleza.android.credem.di;

/**
 * Emits whether the internet is judged reachable.
 */
public interface NetworkStatus {

    Single<Boolean> checkInternet();

}
