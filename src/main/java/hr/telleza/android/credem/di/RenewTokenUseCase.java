package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

/**
 * Contract for producing a migration token from the currently held one.
 */
public interface RenewTokenUseCase {

    bie<MigrationToken> renewToken();

}
