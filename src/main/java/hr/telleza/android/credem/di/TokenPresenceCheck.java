/*
 * Contract for an asynchronous check of whether a token is present.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface TokenPresenceCheck {
    Single<Boolean> isTokenPresent();
}
