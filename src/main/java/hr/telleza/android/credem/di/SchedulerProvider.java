package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Definira kontrakt za brisanje starog mobilnog tokena.
 */
public interface SchedulerProvider {
    /**
     * The returned Observable fails when the old token is not loaded.
     */
    Completable deleteOldToken();
}
