package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Uklanja stari mobilni token iz memorije ako je učitan.
 *
 * @see MobileTokenCleanerImpl
 */
public interface ErrorMapper {

    /**
     * Completes without error when nothing is loaded.
     */
    Completable clearMobileToken();
}
