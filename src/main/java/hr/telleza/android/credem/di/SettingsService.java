package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * True while the token is loaded, that is while the user is logged in.
 *
 * @see TokenReadyChecker
 */
public interface SettingsService {

    Single<Boolean> isEnabled();
}
