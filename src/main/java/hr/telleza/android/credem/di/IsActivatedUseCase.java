package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Splash: does the device hold a token of the old app (the one migration starts from)?
 *
 * @see OldTokenChecker
 */
public interface IsActivatedUseCase {

    /**
     * Emits true when such an old token is found on the device.
     */
    Single<Boolean> execute();
}
