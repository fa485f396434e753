/*
 * Contract for an asynchronous boolean flag delivered as a Single.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface GetMigrationStatusUseCase {
    Single<Boolean> isEnabled();
}
