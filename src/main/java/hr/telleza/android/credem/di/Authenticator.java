/*
 * Contract for testing whether an authentication method is usable and for running it under a
 * cancellation signal, which returns an int result.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.os.CancellationSignal;

public interface Authenticator {
    boolean isAvailable(Context context) throws CryptoException;

    int authenticate(Context context, CancellationSignal cancellationSignal, boolean expectAuth);
}
