package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

/**
 * Contract for supplying a key asynchronously.
 */
public interface KeyProvider {

    bie<SecureCharHolder> getKey();

}
