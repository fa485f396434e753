/*
 * Receives fingerprint callbacks for one FingerprintAuthenticator, writes a result code into its
 * result field and wakes the thread blocked on its lock. Success gives 0 and a rejected finger
 * gives -115, while errors map to -119, -125 or -100.
 */
package hr.telleza.android.credem.di;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;

@TargetApi(23)
 final class AuthCallback
        extends FingerprintManager.AuthenticationCallback {

    private FingerprintAuthenticator owner;
    private boolean retryOnFailure;

    AuthCallback(FingerprintAuthenticator auth,
                 boolean restartAuthRoutine) {
        owner = auth;
        retryOnFailure = restartAuthRoutine;
    }

    @Override
    public final void onAuthenticationError(int errorCode,
                                                CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);

        // Error code 5 only stores -119. For this code, as for every code other than 7, the waiter
        // is woken only by the canceled-signal check below.
        if (errorCode == 5) {
            owner.result = -119;
        } else if (errorCode == 7) {
            owner.result = -125;
            synchronized (owner.lock) {
                owner.lock.notifyAll();
            }
        } else {
            owner.result = -100;
        }

        if (owner.signal.isCanceled()) {
            synchronized (owner.lock) {
                owner.lock.notifyAll();
            }
            return;
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        owner.result = -115;
        // With retry on, authentication restarts with the same crypto object, signal and callback.
        // The waiting thread stays blocked until a later callback.
        if (retryOnFailure) {
            owner.manager.authenticate(owner.cryptoObject, owner.signal, 0, owner.authCallback, null);
        } else {
            synchronized (owner.lock) {
                owner.lock.notifyAll();
            }
        }
    }

    @Override
    public final void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        owner.result = 0;
        synchronized (owner.lock) {
            owner.lock.notifyAll();
        }
    }
}
