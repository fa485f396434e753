package hr.telleza.android.credem.di;

import io.reactivex.Completable;

/**
 * Secures the loaded token with biometrics: its PIN is kept under a fingerprint-protected key.
 *
 * @see TokenSaveAction
 */
public interface PinUseCase {

    final class PinRequest {

        /**
         * The PIN of the loaded token, to be kept under the fingerprint-protected key.
         */
        public final SecureCharHolder secret;

        public PinRequest(final SecureCharHolder secret) {
            this.secret = secret;
        }
    }

    Completable execute(PinRequest request);
}
