package hr.telleza.android.credem.di;

import io.reactivex.Single;

/**
 * The serial number of the loaded token.
 *
 * @see TokenValueReader
 */
public interface TokenSerialSource {

    Single<String> getTokenSerial();
}
