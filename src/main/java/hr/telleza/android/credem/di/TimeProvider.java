package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * @see TimeProviderImpl
 */
public interface TimeProvider {

    Single<Boolean> check();
}
