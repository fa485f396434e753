package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * The token serial number shown before login.
 *
 * @see ReadOrCreateTokenSource
 */
public interface SerialSource {

    Single<String> getTokenSerialNumber();
}
