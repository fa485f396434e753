/*
 * Declares a synchronisation action returned as a Completable.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface SyncUseCase {

    Completable sync();

}
