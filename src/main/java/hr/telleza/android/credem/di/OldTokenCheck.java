package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Ovo sučelje provjerava postoji li stari mobilni token.
 *
 * @see OldTokenChecker
 */
public interface OldTokenCheck {
    /**
     * True when the mobile token store holds an old token.
     */
    Single<Boolean> isOldTokenPresent();
}
