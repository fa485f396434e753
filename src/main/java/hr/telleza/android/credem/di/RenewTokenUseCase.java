/*
 * Declares token renewal as a Single that produces a MigrationToken.
 */
package hr.telleza.android.credem.di;

import io.reactivex.Single;

public interface RenewTokenUseCase {

    Single<MigrationToken> renewToken();

}
