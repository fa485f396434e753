package hr.telleza.android.credem.di;

import android.os.CancellationSignal;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

/**
 * Loads the token with the user's fingerprint instead of the PIN.
 *
 * @see FingerprintAuthUseCaseImpl
 */
public interface FingerprintAuthUseCase {

    /**
     * The signal and useCryptoObject go unchanged to TokenManager2.loadTokenWithBiometrics; the
     * callback runs inside the accept notice. No field is checked for null.
     */
    final class FingerprintAuthParams {

        public final CancellationSignal cancellationSignal;
        /**
         * Run when the fingerprint has been accepted, before the token is loaded.
         */
        public final Action callback;
        public final boolean useCryptoObject;

        public FingerprintAuthParams(final CancellationSignal cancellationSignal, final Action callback,
                                     final boolean useCryptoObject) {
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
            this.useCryptoObject = useCryptoObject;
        }
    }

    Completable execute(FingerprintAuthParams params);
}
