/*
 * Contract for migrating an old token with the given secret, as a Completable.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Completable;

public interface PinValidationUseCase {
    Completable migrateOldToken(SecureCharHolder secret);
}
