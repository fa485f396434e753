package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Interface za asinkrono „unload“ tokena.
 *
 * Jedina metoda: {@link #unloadToken()} koja vraća Observable.
 *
 * @see NamedTokenUnloader
 */
public interface TokenUnloader {
    /**
     * Releases rather than deletes, and absent tokens are ignored.
     */
    Completable unloadToken();
}
