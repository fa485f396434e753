package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Splash: is a token of this app registered on the device?
 *
 * @see TokenPresenceChecker
 */
public interface IsLoggedInUseCase {

    /**
     * Emits true when such a token is registered, false otherwise.
     */
    Single<Boolean> execute();
}
