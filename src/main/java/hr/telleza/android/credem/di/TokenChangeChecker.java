package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * Contract that reports whether the current token differs from the saved one.
 */
public interface TokenChangeChecker {

    Single<Boolean> hasChanged();

}
