package hr.telleza.android.credem.di;

import hr.telleza.android.credem.di.bie;

/**
 * Contract that reports whether the current token differs from the saved one.
 */
public interface TokenChangeChecker {

    bie<Boolean> hasChanged();

}
