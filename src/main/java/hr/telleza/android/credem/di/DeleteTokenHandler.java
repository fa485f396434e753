package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Deletes the token the server refused for good.
 *
 * @see NamedTokenRemover
 */
public interface DeleteTokenHandler {

    /**
     * Completes once the token is deleted; a failure is delivered as the Completable's error.
     */
    Completable handle();
}
