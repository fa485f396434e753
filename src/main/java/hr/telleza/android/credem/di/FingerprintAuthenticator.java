/*
 * Turns callback-based fingerprint authentication into a blocking call. runAuthentication stores
 * the manager, signal, crypto object and a new AuthCallback in fields that the callback reads. It
 * then starts authentication and waits on lock until the callback writes result and notifies.
 */
package hr.telleza.android.credem.di;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@TargetApi(23)
final class FingerprintAuthenticator {

    FingerprintManager manager;
    CancellationSignal signal;
    FingerprintManager.CryptoObject cryptoObject;
    int result;
    final Object lock = new Object();
    FingerprintManager.AuthenticationCallback authCallback;

    protected final int runAuthentication(FingerprintManager fm,
                                                 FingerprintManager.CryptoObject crypto, CancellationSignal cs, boolean restartAuthOnFail) {
        // -115 is the starting value, the same code a rejected finger writes.
        result = -115;
        signal = cs;
        manager = fm;
        cryptoObject = crypto;
        authCallback = new AuthCallback(this, restartAuthOnFail);

        try {
            synchronized (lock) {
                // Started under the lock, so a callback that comes at once waits for the wait below.
                fm.authenticate(crypto, cs, 0, authCallback, null);
                lock.wait();
            }
            return result;
        } catch (Throwable e) {
            synchronized (lock) {
                lock.notifyAll();
            }
            // Any throwable, including an interrupted wait, gives -100 after waking any other
            // waiters.
            return -100;
        }
    }

}
