package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bhv;

/**
 * Contract for synchronising the current token.
 */
public interface SyncUseCase {

    bhv sync();

}
