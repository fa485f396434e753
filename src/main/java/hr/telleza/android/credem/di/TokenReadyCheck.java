package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Vraća Single<Boolean> koji označava asinkronu provjeru je li token učitan i spreman za upotrebu.
 *
 * @see TokenReadyChecker
 */

public interface TokenReadyCheck {
     /**
      * True when TokenManager2 reports the named token as loaded.
      */
     Single<Boolean> isTokenReady();
}
